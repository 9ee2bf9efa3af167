package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/**
 * The 0.5 rounds when the result is truncated to Int: 10dp at density 2.0 gives 20.5, truncated to
 * 20.
 */
fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density + 0.5f

fun Context.openUrl(url: String) {
    try {
        val uri = Uri.parse(normalizeUrl(url))
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: Exception) {
        Timber.e(e)
    }
}
