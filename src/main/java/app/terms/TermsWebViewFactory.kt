/*
 * Builds the WebView that shows the terms HTML, with a client bound to the view model, shared
 * configuration and JavaScript enabled, then loads the current text.
 */
package app.terms

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.State
import app.ui.helpers.WebViewConfigurer
import com.fullstory.instrumentation.InstrumentInjector

class TermsWebViewFactory(
    private val html: State<String>,
    private val viewModel: LegalViewModelContract
) : (Context) -> WebView {
    @SuppressLint("SetJavaScriptEnabled")
    override fun invoke(context: Context) = WebView(context).apply {
        InstrumentInjector.setWebViewClient(this, TermsWebViewClient(viewModel))
        WebViewConfigurer.configure(this)
        settings.javaScriptEnabled = true

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        // The scroll bars are hidden, and this style keeps their space inside the content area.
        scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY

        // The text is read once at creation, so later changes to html are not loaded here.
        val content = html.value
        InstrumentInjector.trackWebView(this)
        loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }
}
