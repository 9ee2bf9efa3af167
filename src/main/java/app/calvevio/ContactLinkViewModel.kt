package app.calvevio

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The links of a web page that open a contact app (tel:, mailto:) become intents in [viewAction], to be started
 * outside the page; every other link stays in the page.
 */
class ContactLinkViewModel : ViewModel() {

    private val actions = MutableLiveData<Intent>()
    val viewAction: LiveData<Intent> get() = actions

    /** True when [uri] is a contact link, handed on as an intent and so not to be loaded. */
    fun dispatchContactLink(uri: Uri?): Boolean {
        if (uri?.scheme?.lowercase() !in CONTACT_SCHEMES) return false
        actions.value = Intent(Intent.ACTION_VIEW, uri)
        return true
    }

    private companion object {
        val CONTACT_SCHEMES = setOf("tel", "mailto")
    }
}
