/*
 * Hosts the web shop in a fragment by building a new WebView whenever the view model reports a
 * logged-in state, and tearing it down on logout or destroy. onViewCreated collects three
 * view-model flows: state changes rebuild or remove the WebView, loading values toggle an offline
 * layout, and one-off events load URLs, open external links or fade the container. URLs enter
 * through openUrl, which defers them behind sign-up while logged out, and reach the page through
 * loadUrl. handleBackPress walks the WebView history, with a special rewind around the
 * shopper-details registration page.
 */
package app.shop.state

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.binding.RefreshBaseBinding
import app.coroutines2.collectWithLifecycle
import app.edr.action.ClickCollectAction
import logging.Logger2
import app.mainscreen.callbacks.BaseTopBarFragment
import app.ui.helpers.WebViewConfigurer
import app.util.hasSameHostAndPath
import app.webview.prepareForLoading
import browser2.CustomTabLauncher
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.mainscreen.topbar.AppTopBarFragmentTab
import webshop.WebShopAction
import webshop.WebShopViewState
import nz.co.ixletro.clickcollect.main.webshop.jsbridge.WebShopEventBus
import nz.co.ixletro.clickcollect.main.webshop.manager.WebViewLogger
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WebShopFragment : BaseTopBarFragment() {
    override val viewModel: WebShopViewModel by viewModel()

    private val externalLinks: CustomTabLauncher by inject()

    internal val logger: WebViewLogger by inject()

    /**
     * Lazy so that one instance is built and reused; onStart adds it and onStop removes it, and
     * removal only works when it is given the same instance.
     */
    private val scrollListener: ViewTreeObserver.OnScrollChangedListener by lazy {
        ScrollRefreshListener(this)
    }

    override val screen = Screen.SHOP

    fun getLogger() = logger

    /**
     * Replaced with a fresh instance on every logged-in state and set to null by destroyWebView,
     * so every use goes through a null-safe call.
     */
    var webView: WebView? = null

    internal lateinit var binding: RefreshBaseBinding

    /**
     * While logged out, the URL is parked in pendingUrl and single sign-up is started with no
     * success destination. Otherwise a GoToUrl action is dispatched; handleEvent passes GoToUrl
     * events from eventFlow to loadUrl.
     */
    fun openUrl(url: String) {
        if (!viewModel.stateFlow.value.isLoggedIn) {
            viewModel.pendingUrl = url
            viewModel.appStore.dispatch(ClickCollectAction.SingleSignUp(isStarting = true, loginSuccessDestination = null))
        } else {
            viewModel.dispatchAction(WebShopAction.GoToUrl(url))
        }
    }

    fun loadUrl(url: String) {
        var reloadUrl = WebShopViewModel.addEmbedParams(url)
        // The OIDC-ready wrapping is applied only when webshopOidcConfig is false. Embed
        // parameters are added in both cases.
        if (!viewModel.appConfig.sessionProvider.webshopOidcConfig) {
            reloadUrl = viewModel.webShopManager.getOidcReadyShopUrl(reloadUrl)
        }
        getLogger().logMessage("Loading url $reloadUrl into $webView")
        // If no WebView exists, the message is still logged but nothing is loaded.
        webView?.run {
            prepareForLoading(this)
            loadUrl(reloadUrl)
        }
    }

    /**
     * Returns true when there is no WebView or when it navigated back. Returns false when the shop
     * rules block back navigation, when there is no history, or when the current page has the base
     * URL's host and path.
     */
    fun handleBackPress(): Boolean {
        val currentWebView = webView ?: return true
        getLogger().logMessage("onBackPress : URL : ${currentWebView.url}")
        val webBackList = currentWebView.copyBackForwardList()
        // The check used depends on webshopOidcConfig. When it is false, the OIDC variant also
        // compares against the base URL with embed parameters and the sign-up redirect URL.
        val canGoBackForHost =
            if (viewModel.appConfig.sessionProvider.webshopOidcConfig) {
                viewModel.webShopManager.isShopBackNavigationEnabled(webBackList)
            } else {
                with(viewModel.appConfig) {
                    viewModel.webShopManager.isShopBackNavigationEnabledForOidc(
                        webBackList,
                        WebShopViewModel.addEmbedParams(viewModel.urlRepository.baseUrl),
                        settingsProvider.ssuShopRedirectUrl,
                    )
                }
            }
        if (!canGoBackForHost) return false
        // The base page counts as the shop's root, so back presses there are not consumed even if
        // history exists.
        if (currentWebView.canGoBack() && !viewModel.urlRepository.baseUrl.hasSameHostAndPath(currentWebView.url)) {
            if (webBackList.currentIndex > 0) {
                val url = webBackList.getItemAtIndex(webBackList.currentIndex - 1)?.url
                // For example, with currentIndex 3 and entry 2's path containing
                // shop/register/shopperdetails, going back would land on registration, so the
                // whole history is rewound instead.
                if (url?.toHttpUrl()?.encodedPath?.contains("shop/register/shopperdetails") == true) {
                    // Rewind to the start of the history instead of returning to the registration page
                    currentWebView.apply {
                        // The offset is minus the current index, so index 3 gives
                        // goBackOrForward(-3), which targets entry 0. The loop then keeps stepping
                        // back for as long as canGoBack reports true.
                        val offset = 0 - copyBackForwardList().currentIndex
                        goBackOrForward(offset)
                        while (canGoBack()) {
                            goBack()
                        }
                    }
                    return true
                }
            }
            currentWebView.goBack()
            return true
        }
        return false
    }

    private fun setSignInVisible(visible: Boolean) {
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Setting lifecycleOwner lets the layout's bound expressions follow refreshViewModel for
        // as long as this fragment is alive.
        binding =
            DataBindingUtil.inflate<RefreshBaseBinding>(inflater, R.layout.fragment_shopping, container, false).apply {
                refreshViewModel = viewModel
                lifecycleOwner = this@WebShopFragment
            }
        // The binding's field root is the sign-in layout; the inflated view is getRoot().
        return binding.getRoot()
    }

    /**
     * destroyWebView logs any exception instead of throwing, including access to a binding that
     * was never inflated.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyWebView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible, a login state of null (not yet known) triggers DelayedRefreshAction
        // in the view model's scope. Known states skip it.
        if (!hidden) {
            selectTab(AppTopBarFragmentTab.OLS)
            if (viewModel.appStore.state.customerState.isLoggedIn == null) {
                viewModel.viewModelScope.launch(block = DelayedRefreshAction(viewModel))
            }
            viewModel.dispatchScreen(Screen.SHOP)
        }
    }

    override fun onStart() {
        super.onStart()
        binding.swipeRefresh.viewTreeObserver
            .addOnScrollChangedListener(scrollListener)
    }

    override fun onStop() {
        binding.swipeRefresh.viewTreeObserver
            .removeOnScrollChangedListener(scrollListener)
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // State is collected from CREATED, so the WebView is rebuilt even while the fragment is
        // stopped. The loading and event flows below run only while STARTED.
        viewModel.observableState.collectWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
            ::onUiStateChange,
        )

        viewModel.loadingState
            .onEach(::onIsOnlineChange)
            .collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {}

        viewModel.eventFlow
            .onEach(::handleEvent)
            .collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {}

        // The spinner is cleared at once, so the WebView reload runs without a refresh indicator.
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = false
            webView?.reload()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun onUiStateChange(state: WebShopViewState) {
        // Every logged-in state, even one that repeats the same URL, destroys and rebuilds the
        // WebView, so back history starts empty each time.
        if (state.isLoggedIn) {
            binding.swipeRefresh.isEnabled = true
            binding.swipeRefresh.isRefreshing = false
            destroyWebView()

            webView =
                WebView(requireContext()).apply {
                    id = View.generateViewId()
                }
            // Index 0 makes the WebView the first child, so later children of emptyContainer draw
            // above it.
            binding.emptyContainer.addView(webView, 0)
            webView?.requestLayout()

            webView?.let(WebViewConfigurer::configure)
            val webShopEventBus =
                WebShopEventBus(
                    logger,
                    JsBridgePayloadHandler(this),
                    ErrorReporter(this),
                )

            webView?.clearHistory()
            // The name must match the one removed in destroyWebView. Page scripts reach the bus as
            // a global object with this name.
            webView?.addJavascriptInterface(webShopEventBus, "AppEventBus")
            webView?.apply {
                setWebViewClient(WebShopViewClient(this@WebShopFragment))
            }

            webView?.webChromeClient = WebShopChromeClient(this)
            // Cookie restoration is launched as a separate coroutine just before the URL loads;
            // nothing here waits for it to finish.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            viewModel.viewModelScope.launch(block = RestoreCookiesAction(viewModel))
            setSignInVisible(false)
            webView?.visibility = View.VISIBLE
            state.url?.let {
                loadUrl(it)
            }
        } else {
            // On logout the WebView and its bridge are released, and pull-to-refresh is disabled
            // while the sign-in layout shows.
            destroyWebView()
            binding.swipeRefresh.isEnabled = false
            binding.swipeRefresh.isRefreshing = false
            setSignInVisible(true)
            webView?.visibility = View.GONE
        }
    }

    private fun onIsOnlineChange(isOnline: Boolean) {
        // The offline layout is shown when the loadingState flow emits false and hidden when it
        // emits true.
        binding.includedLayout.layout.visibility = if (isOnline) View.GONE else View.VISIBLE
    }

    private fun handleEvent(action: WebShopAction) {
        // Launch failures, such as having no activity to handle the URI or the custom tab, are
        // logged and swallowed so the fragment keeps running.
        when (action) {
            is WebShopAction.ViewAction -> {
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, action.uri),
                    )
                } catch (e: Exception) {
                    Logger2.logError(e)
                }
            }

            is WebShopAction.OpenInChromeTab -> {
                try {
                    externalLinks.openUrl(requireContext(), action.url)
                } catch (e: Exception) {
                    Logger2.logError(e)
                }
            }

            is WebShopAction.GoToUrl -> loadUrl(action.url)
            is WebShopAction.Close -> {
                // Close re-enables pull-to-refresh and reloads the current page in place, keeping
                // its history.
                binding.swipeRefresh.isEnabled = true
                binding.swipeRefresh.isRefreshing = false
                webView?.reload()
            }
            is WebShopAction.Dismiss ->
                with(binding.container) {
                    // Dismiss fades the container in from 0 to 0.85 over 550 ms. Reload runs the
                    // reverse fade, and each hands the fragment to its own end listener.
                    alpha = 0f
                    visibility = View.VISIBLE
                    animate()
                        .alpha(0.85f)
                        .setDuration(550)
                        .setListener(AnimationEndListener(this@WebShopFragment))
                }
            is WebShopAction.Reload ->
                with(binding.container) {
                    alpha = 0.85f
                    visibility = View.VISIBLE
                    animate()
                        .alpha(0f)
                        .setDuration(550)
                        .setListener(HintHideAnimationListener(this@WebShopFragment))
                }
        }
    }

    /**
     * The view is removed from its container before it is destroyed, and the reference is cleared
     * last. If an earlier step throws, webView keeps its old value and the error is only logged.
     */
    fun destroyWebView() {
        try {
            binding.emptyContainer.removeView(webView)
            webView?.removeJavascriptInterface("AppEventBus")
            webView?.destroy()
            webView = null
        } catch (e: Exception) {
            Logger2.logError(e)
        }
    }
}
