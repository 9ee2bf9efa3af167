/*
 * Holds the web shop screen's state and links the WebView to the app store. Login status and URL
 * live in stateFlow, one-off UI actions go through a buffered event channel, and init registers a
 * store subscription through ShopSelectorsRegistrar. Cart commands pass through a 500 ms debounce
 * before ResetEdrState is dispatched. Each page load rebuilds the shared top bar config in
 * ShopStoreHolder, which is cleared in onCleared.
 */
package app.shop.state

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import analytics2.Screen2
import androidx.lifecycle.viewModelScope
import app.pageview.ShopPageView
import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import app.state.Store2
import app.topbar.AppTopBarOlsPageConfig
import app.ui2.BaseViewModel
import app.util.hasSameHostAndPath
import app.edr.action.ClickCollectAction
import webshop.WebShopAction
import webshop.WebShopViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.data.model.BasketTotals
import nz.co.ixletro.clickcollect.common.data.model.toAppTopBarOlsPageConfig
import nz.co.ixletro.clickcollect.main.webshop.manager.WebShopManager
import nz.co.ixletro.clickcollect.main.webshop.manager.WebViewLogger
import okhttp3.HttpUrl.Companion.toHttpUrl

class WebShopViewModel(
    val webShopManager: WebShopManager,
    val appConfig: RefurbishedStoresProvider,
    val localAppData: CustomerSession,
    val urlRepository: WebShopUrls,
    val webViewLogger: WebViewLogger,
    appStore: Store2,
) : BaseViewModel(appStore)
{
    val baseUrl: String = urlRepository.embeddedUrl
    /**
     * Buffered so that senders rarely suspend; receiveAsFlow hands each action to only one
     * collector.
     */
    val eventChannel = Channel<WebShopAction>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * The starting login status is read from the store at construction, with null meaning logged
     * out.
     */
    val stateFlow = MutableStateFlow(WebShopViewState(isLoggedIn = appStore.state.customerState.isLoggedIn == true))
    val observableState = stateFlow.asStateFlow()

    val loadingFlag = MutableStateFlow(true)
    val loadingState = loadingFlag.asStateFlow()

    /**
     * Loaded in place of baseUrl on the next logged-in update, after which CookieSyncUpdater
     * resets it to null.
     */
    var pendingUrl: String? = null

    init {
        clearCallback = appStore.subscribe(ShopSelectorsRegistrar(this))
    }

    /**
     * The delayed basket totals re-dispatch, cancelled by each new cart request and by each bridge
     * cart update.
     */
    var loadJob: Job? = null
    var basketTotals: BasketTotals? = null

    /** Actions emitted here are debounced and answered with a [ClickCollectAction.ResetEdrState] dispatch. */
    val commandChannel = MutableSharedFlow<ClickCollectAction>()

    /**
     * Runs in its own Main scope rather than viewModelScope, so onCleared has to cancel it
     * explicitly.
     */
    val collectJob = CoroutineScope(Dispatchers.Main).launch {
        // Emissions at 0, 300 and 600 ms collapse into one dispatch at 1100 ms.
        commandChannel
            .debounce(500)
            .collect { appStore.dispatch(ClickCollectAction.ResetEdrState) }
    }

    fun dispatchAction(action: WebShopAction) {
        viewModelScope.launch {
            eventChannel.send(action)
        }
    }

    fun updateHeaderConfig(ctx: Context, view: WebView?, pageTitle: String?) {
        webViewLogger.logMessage("onReceivedTitle { view?.url: \"${view?.url}\", pageTitle: \"$pageTitle\"")

        // Titles that repeat the host or come from an error page fall back to the current header title
        val updatedPageTitle = when {
                // For example, a null title or one containing urlRepository.host reuses the
                // current ShopStoreHolder title, or empty text when none is stored.
                pageTitle == null
                || pageTitle.contains(urlRepository.host)
                || ( pageTitle == "Webpage not available") -> ShopStoreHolder.store.value?.title ?: ""

                else -> pageTitle
            }

        val url: String = view?.url ?: ""

        val appTopBarConfig = when {
            urlRepository.embeddedUrl.hasSameHostAndPath(url) ->
                AppTopBarOlsPageConfig(
                    title = updatedPageTitle,
                    showCartIcon = true,
                    showBackArrow = true,
                    false
                )
            else -> {
                // Looks for an override whose pattern equals the URL's host, then for one equal to
                // its path; an unparseable URL or no exact match gives a null override.
                val urlOverride = (try { Uri.parse(url) }
                    catch (e: Exception) { null })
                        .let {
                            when {
                                it?.host != null -> appConfig.settingsProvider.getUrlOverrides().find { uo -> it.host == uo.urlPattern }

                                else -> null
                            }
                        }
                        .let {
                            it ?: (try { Uri.parse(url) } catch (e: Exception) { null })?.path?.let { path ->
                                appConfig.settingsProvider.getUrlOverrides().find { uo -> path == uo.urlPattern } // search by path
                            }
                        }

                // A title that is itself a URL is not shown
                urlOverride.toAppTopBarOlsPageConfig(if (!updatedPageTitle.startsWith("http")) updatedPageTitle else "")
            }
        }

        // Both the title and page-finished callbacks call this method, so whichever runs last sets
        // the header.
        ShopStoreHolder.store.value = appTopBarConfig
    }

    override fun getNavigationTarget(): Screen2 = ShopPageView()

    override fun onCleared() {
        super.onCleared()

        collectJob.cancel()

        ShopStoreHolder.store.value = null // Clear OLS header info
    }

    companion object {

        /**
         * Appends embedWeb=1 and v set to the version with non-digits stripped, so 2.65.0 becomes
         * 265; toHttpUrl throws on a string that is not an http or https URL.
         */
        @JvmStatic
        fun addEmbedParams(url: String): String {
            val httpUrl = url.toHttpUrl()

            return httpUrl.newBuilder().apply {
                this.addQueryParameter("embedWeb", "1")
                this.addQueryParameter("v", "2.65.0".replace("\\D".toRegex(), ""))
            }.toString()
        }
    }
}
