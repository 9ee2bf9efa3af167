/*
 * Fragment helpers that start system intents: email, phone dialer, finishing the host activity,
 * and viewing a URL.
 */
package app.util

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.ui2.AppEventFragment
import logging.Logger2

/**
 *  Sends an email to the addresses provided to this function.
 */
fun AppEventFragment.sendEmail(vararg addresses: String) {
    Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, addresses)
    }.also {
        // The intent only starts if some app can handle it; otherwise the call does nothing at
        // all.
        if (it.resolveActivity(requireActivity().packageManager) != null) startActivity(it)
    }
}

fun AppEventFragment.dialPhone(phoneNumber: String) {
    Intent(Intent.ACTION_DIAL).apply {
        data = Uri.parse("tel:$phoneNumber")
    }.also {
        // This also does nothing when no dialer app is found.
        if (it.resolveActivity(requireContext().packageManager) != null) startActivity(it)
    }
}

fun Fragment.finishHost() {
    requireActivity().finish()
}

fun Fragment.openUrl(url: String) {
    try {
        // Parse and start errors, such as having no browser, are logged instead of being thrown to
        // the caller.
        val uri = Uri.parse(url.withHttpPrefix)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: Exception) {
        Logger2.logError(e)
    }
}
