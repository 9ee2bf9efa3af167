/*
 * Holds the rewards screen's UI state and connects it to the shared app store. On construction it
 * subscribes to the store and pairs selectors over app state with handlers that update
 * mutableState; the subscription's result is kept in clearCallback. Click handlers call selectTab,
 * dismissBottomSheet and the related methods, which dispatch load actions, update state and report
 * analytics. One-off effects such as screen brightness reach the UI through a channel exposed as a
 * flow.
 */
package app.rewards

import app.raldelio.SwitchGate
import app.specials2.EdrResponseSelector
import app.state.Store2
import app.ui2.BaseViewModel
import app.edr.action.ClickCollectAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import nz.co.ixletro.clickcollect.main.rewards.ScreenBrightness
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem
import rewards.analytics.RewardsAnalyticsEvent
import rewards.analytics.RewardsPageContext

class RewardsViewModel(
    appStore: Store2,
    private val raldeLioManager: SwitchGate
) : BaseViewModel(appStore) {

    /**
     * This is a rendezvous channel, so each send waits until a collector takes the effect.
     * receiveAsFlow hands each effect to only one collector.
     */
    private val effectChannel = Channel<RewardsAction>()
    val effects = effectChannel.receiveAsFlow()

    /**
     * Handlers in this package write mutableState directly, and state exposes the same values
     * read-only.
     */
    val mutableState = MutableStateFlow(RewardsUiState())
    val state = mutableState.asStateFlow()

    init {
        // Each select pairs a selector with a handler that receives the selected value. The points
        // and boosts reducers ignore that value and read the store again.
        clearCallback = appStore.subscribe {
            select(CustomerStateSelector, ModalBottomSheetUpdater(this@RewardsViewModel, appStore))
            select(StateFieldSelector(), ConnectivityUpdateLambda(this@RewardsViewModel, appStore))
            select(PointsResultSelector, PointsResultReducer(this@RewardsViewModel, appStore))
            select(BoostsResultSelector, BoostsResultReducer(this@RewardsViewModel, appStore))
            select(CardResultSelector, ContentResultHandler(this@RewardsViewModel, appStore))
            select(EdrResponseSelector, BoostLookupHandler(
                this@RewardsViewModel,
                appStore
            ))
            select(ScreenSelector, RewardsBrightnessHandler(this@RewardsViewModel, appStore))
        }
    }

    override fun getNavigationTarget() = RewardsPageContext()

    /**
     * A signed-out visit only logs SignedOutAccessed. A signed-in visit refreshes the feature flag
     * and logs the current tab, so isSignedIn must be current when this runs.
     */
    override fun dispatchScreen(screen: Screen) {
        super.dispatchScreen(screen)
        if (!mutableState.value.isSignedIn) {
            service.trackEvent(RewardsAnalyticsEvent.SignedOutAccessed)
        } else {
            updateSaveForAnOccasionFlag()
            publishTabEffect()
        }
    }

    fun updateSaveForAnOccasionFlag() {
        mutableState.update {
            // The feature is on only when both the dev switch and the remote switch are on; the
            // infix and evaluates both sides.
            it.copy(
                isSaveForAnOccasionEnabled =
                    raldeLioManager.devSwitchManager.isEnabled(DevSwitch.SaveForAnOccasion) and
                        raldeLioManager.remoteSwitchManager.isSaveForAnOccasionEnabled
            )
        }
    }

    fun sendEffect(rewardsEffectItem: RewardsAction) {
        // The send is launched in viewModelScope so the caller never waits; it suspends until the
        // effect is collected and is cancelled along with the scope.
        viewModelScope.launch { effectChannel.send(rewardsEffectItem) }
    }

    fun dispatchTabAction(tabItem: RewardsTabItem) {
        when (tabItem) {
            RewardsTabItem.Points -> appStore.dispatch(ClickCollectAction.LoadEdrPointsData)
            RewardsTabItem.Boosts -> appStore.dispatch(ClickCollectAction.LoadEdrBoostsData)
            RewardsTabItem.Card -> appStore.dispatch(ClickCollectAction.LoadEdrCardData)
        }
    }

    fun dismissBottomSheet() {
        // Closing the voucher-earned sheet also reloads the shopping list. This check must read
        // state before the update below clears the flag.
        if (state.value.showVoucherEarnedBottomSheet) {
            appStore.dispatch(ClickCollectAction.LoadShoppingList)
        }
        // Every sheet flag and the active single boost are reset together, so whichever sheet was
        // open closes.
        mutableState.update {
            it.copy(
                bottomSheetState = AppModalBottomSheetValue.Hidden,
                activeEdrBoostSingleUi = null,
                showPointsRedeemedBottomSheet = false,
                showBoostsRedeemedBottomSheet = false,
                showVoucherEarnedBottomSheet = false,
                showRewardsPointsHelp = false
            )
        }
    }

    /**
     * The load action goes out first and the tab switches next, so publishTabEffect at the end
     * reads the new activeTabItem.
     */
    fun selectTab(tabItem: RewardsTabItem) {
        dispatchTabAction(tabItem)
        updateSaveForAnOccasionFlag()
        mutableState.update { it.copy(activeTabItem = tabItem) }
        // The Card tab raises brightness to HIGH; every other tab restores DEFAULT.
        sendEffect(RewardsAction.AdjustScreenBrightness(when (tabItem) {
            RewardsTabItem.Card -> ScreenBrightness.HIGH
            else -> ScreenBrightness.DEFAULT
        }))
        publishTabEffect()
    }

    /**
     * Builds the analytics event for the active tab and tracks it. The Boosts event uses 0 counts
     * and false when no boost data has loaded.
     */
    fun publishTabEffect() {
        when (state.value.activeTabItem) {
            RewardsTabItem.Points -> RewardsAnalyticsEvent.PointsTabAccessed
            RewardsTabItem.Boosts -> with(state.value) {
                RewardsAnalyticsEvent.BoostsTabAccessed(
                    productBoostCount = edrBoostsUi?.productBoosts?.boosts?.size
                        ?: 0,
                    otherBoostCount = edrBoostsUi?.otherBoosts?.boosts?.size
                        ?: 0,
                    isAllBoosted = edrBoostsUi?.isAllBoosted ?: false
                )
            }

            RewardsTabItem.Card -> RewardsAnalyticsEvent.CardTabAccessed
        }.also { service.trackEvent(it) }
    }
}
