package mailer

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.openUrl
import nz.co.ixletro.clickcollect.main.mailer.MailerFragment

/**
 * Keeps the catalogue's own pages in the mailer web view and opens every other link outside the app.
 */
class MailerWebViewClient(private val fragment: MailerFragment) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        if (url.host == "embed.catalogue.example") {
            return false
        }
        fragment.openUrl(url.toString())
        return true
    }
}
