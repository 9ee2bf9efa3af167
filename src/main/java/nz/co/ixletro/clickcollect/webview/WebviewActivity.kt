/*
 * Shows a web page inside this activity under a toolbar, reading the page URL and the title from
 * intent extras. onCreate binds the layout, configures the WebView and installs both clients
 * before calling loadUrl, so the very first page already gets progress, error and link handling.
 * Link navigations go to the view model's dispatchContactLink first, and any Intent the view model
 * then emits through viewAction is started as a new activity. WebviewIntents builds the launching
 * intent using the same extra keys that onCreate reads.
 */
package nz.co.ixletro.clickcollect.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.fullstory.instrumentation.InstrumentInjector
import app.calvevio.ContactLinkViewModel
import app.databinding.WebViewBinding
import logging.Logger
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.base.mvvm.BaseActivity
import org.koin.androidx.viewmodel.ViewModelOwner

open class WebviewActivity : BaseActivity() {

    // Resolves the view model scoped to this activity's view model store
    private val viewModel: ContactLinkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, { ViewModelOwner(viewModelStore, this) }, ContactLinkViewModel::class, null)
    }

    private lateinit var binding: WebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webUrl = intent.extras?.getString(INTENT_EXTRA_URL,"").toString()
        val webTitle = intent.extras?.getString(INTENT_EXTRA_TITLE,"")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // The title goes into the layout's own text view because the toolbar's built-in title is
        // turned off just above.
        binding.titleText.setText(webTitle)

        binding.webView.settings.allowUniversalAccessFromFileURLs = false
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.setSupportMultipleWindows(false)
        binding.webView.settings.apply {
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            allowContentAccess = true
            javaScriptCanOpenWindowsAutomatically = true
        }

        // Clears back history before the first load, so back navigation starts from the loaded
        // page.
        binding.webView.clearHistory()
        binding.webView.webChromeClient = LoggingWebChromeClient()
        // The client is set through InstrumentInjector rather than by assigning webViewClient
        // directly.
        InstrumentInjector.setWebViewClient(binding.webView, object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // onPageStarted shows the progress bar and onPageFinished hides it, so it is
                // visible for each page load in between.
                binding.progressBar.visibility = View.GONE
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(view: WebView?,request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Logger.error(error.toString())
            }

            // Returns true, so the WebView does not load the URL, when dispatchContactLink handles
            // it. The || short-circuits, so the default handling runs only when the view model
            // declines.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                viewModel.dispatchContactLink(url?.toUri()) || super.shouldOverrideUrlLoading(view, url)

            // This overload receives a WebResourceRequest and routes its URL through the same
            // check as the String overload above.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                viewModel.dispatchContactLink(request?.url) || super.shouldOverrideUrlLoading(view, request)
        })
        InstrumentInjector.trackWebView(binding.webView)
        binding.webView.loadUrl(webUrl)
        // Observes with the activity as lifecycle owner and starts each Intent the view model
        // emits.
        viewModel.viewAction.observe(this) { startActivity(it) }
    }

    /**
     * Makes the toolbar's up arrow act as back. Returning true marks the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Only logs these callbacks and then defers to the default behaviour. For onCreateWindow the
     * default returns false, so no new window is opened.
     */
    class LoggingWebChromeClient : WebChromeClient() {
        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            Logger.debug("onCreateWindow")
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }
        override fun onReceivedTitle(view: WebView?, title: String?) {
            Logger.debug("Title : $title")
            super.onReceivedTitle(view, title)
        }
    }

   object WebviewIntents {

        @JvmStatic
        fun createIntent(ctx: Context, title:String): Intent {
            return Intent(ctx, WebviewActivity::class.java).apply {
                putExtra(INTENT_EXTRA_URL,TERMS_AND_CONDITIONS_URL)
                putExtra(INTENT_EXTRA_TITLE, title)
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
        const val TERMS_AND_CONDITIONS_URL = "https://www.supermarket.example/about-us/terms-and-conditions/online-shopping-website-and-app-terms-and-conditions"
        /**
         * These keys are shared by createIntent and onCreate, so renaming one side leaves onCreate
         * with an empty URL and title.
         */
        const val INTENT_EXTRA_URL = "url-extra"
        const val INTENT_EXTRA_TITLE = "title-extra"
    }

}
