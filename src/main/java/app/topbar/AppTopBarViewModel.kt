/*
 * Builds the top bar's state from the app store and the shop config store, and carries its
 * navigation actions. In init, three selector blocks on the app store write basket totals, the
 * trolley loading flag and the login-based olsEnabled flag into uiStateFlow, and a listener
 * follows the OLS page config. On the OLS tab, login and config updates pass the state through
 * buildUiState. Actions reach eventFlow through a channel fed by the collector classes. onCleared
 * detaches the config listener.
 */
package app.topbar

import app.remoteconfig.RefurbishedStoresProvider
import app.shop.state.ShopStoreHolder
import app.state.Store2
import app.ui2.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.mainscreen.topbar.AppTopBarFragmentTab

class AppTopBarViewModel(
    internal val appConfig: RefurbishedStoresProvider,
    appStore: Store2
) : BaseViewModel(appStore) {

    internal val uiStateFlow = MutableStateFlow(
        AppTopBarUiState(
            trolleyUiState = TrolleyUiState(
                amountString = ""
            )
        )
    )
    val uiState = uiStateFlow.asStateFlow()

    /**
     * Rendezvous channel: each send waits for a receiver, and each action reaches only one
     * collector of eventFlow.
     */
    internal val events = Channel<AppTopBarAction>()
    val eventFlow = events.receiveAsFlow()

    /**
     * Set from isLoggedIn in the login block, where null counts as false. The config listener
     * reads it later.
     */
    internal var olsEnabled = false

    /**
     * Changing tab alone rebuilds nothing; the new value is read at the next login or config
     * update.
     */
    var tab = AppTopBarFragmentTab.UNDEFINED
    internal var config: AppTopBarOlsPageConfig? = AppTopBarOlsPageConfig("", true, false, false)
    private var removeConfigListener: (() -> Unit)? = null


    init {
        clearCallback = appStore.subscribe {
            select(BasketTotalsSelector) {
                val basketTotals = appStore.state.trolleyState.basketTotals
                uiStateFlow.update {
                    it.copy(
                        trolleyUiState = if(basketTotals.isEmpty()) { it.trolleyUiState.copy(itemCount = 0, amountString = "") } else {
                            it.trolleyUiState.copy(itemCount = basketTotals.totalItems ?: 0, amountString = basketTotals.subtotal ?: "")
                        }
                    )
                }
            }
            select(TrolleyStateSelector) {
                val isLoading = appStore.state.trolleyState.isUpdatingTrolley()
                uiStateFlow.update { it.copy(trolleyUiState = it.trolleyUiState.copy(isLoading = isLoading)) }
            }
            select(ResultSelector) {
                olsEnabled = appStore.state.customerState.isLoggedIn ?: false

                uiStateFlow.update {
                    // When logged out, this forces the amount to "$0.00". The basket block sets
                    // amountString again the next time it runs.
                    val update = if(olsEnabled) it else it.copy(
                        trolleyUiState = it.trolleyUiState.copy(
                            amountString = "$0.00"
                        )
                    )
                    when(tab) {
                        AppTopBarFragmentTab.OLS -> buildUiState(update, olsEnabled, config)
                        else -> update
                    }
                }
            }
        }

        // Listen for OLS page config changes and apply the current config right away
        val configStore = ShopStoreHolder.store
        val configListener: (AppTopBarOlsPageConfig?) -> Unit = { newConfig ->
            config = newConfig
            uiStateFlow.update {
                when(tab) {
                    AppTopBarFragmentTab.OLS -> buildUiState(it, olsEnabled, newConfig)
                    else -> it
                }
            }
        }
        configStore.listeners.add(configListener)
        removeConfigListener = { configStore.listeners.remove(configListener) }
        configListener(configStore.value)
    }

    override fun onCleared() {
        // The listener captures this view model, so leaving it in the store's list would keep the
        // view model reachable after clearing.
        removeConfigListener?.invoke()
        removeConfigListener = null
        super.onCleared()
    }

    companion object {
        /**
         * Example: logged in with config ("Deals", false, true, false) gives the title "Deals", a
         * hidden cart and a back arrow. A null config gives an empty title and shows both the cart
         * and the arrow.
         */
        fun buildUiState(
            state: AppTopBarUiState,
            olsEnabled: Boolean,
            config: AppTopBarOlsPageConfig?
        ) =
            state.copy(
                titleUiState = if(olsEnabled) TitleUiState.TextString(config?.title ?: "") else TitleUiState.TextStringRes(R.string.shop_online),
                trolleyUiState = state.trolleyUiState.copy(isHidden = config?.showCartIcon?.not() ?: false),
                showBackArrow = config?.showBackArrow ?: true
            )
    }
}
