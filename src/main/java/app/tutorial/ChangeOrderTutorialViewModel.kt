/*
 * Holds the two-page tutorial's page and button labels as state flows and turns navigation events
 * into page moves or side effects for the sheet. onEvent treats Back on page 1 and Next on page 2
 * as leaving the tutorial. In onboarding mode, leaving also stores a completion flag and passes
 * NotifyDismissEffect before CloseSheetEffect. Otherwise onEvent moves the page within 1..2 and
 * recomputes both labels from the new page, while onButtonClick maps exact button text to
 * analytics events.
 */
package app.tutorial

import analytics.changeorder.ChangeOrderGetStartedEvent
import analytics.changeorder.ChangeOrderTutorialBackEvent
import analytics.changeorder.ChangeOrderTutorialNextEvent
import analytics.changeorder.ChangeOrderTutorialSkippedEvent
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.state.Store2
import app.tutorial.TutorialEvent.NavigationEvent
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager.Companion.Keys
import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState
import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState.ON_BOARDING

class ChangeOrderTutorialViewModel(
    appStore: Store2,
    private val localDataManager: LocalDataManager,
    private val state: TutorialState,
    extraTextEnabled: Boolean,
    extraTextValue: String
) : BaseViewModel(appStore),
    ChangeOrderTutorialViewModelContract {
    val events: MutableSharedFlow<TutorialEvent.SideEffect> = MutableSharedFlow()
    /**
     * Pages are numbered from 1, and onEvent keeps the value within 1..2.
     */
    override val page: MutableStateFlow<Int> = MutableStateFlow(1)
    override val nextLabel: MutableStateFlow<Int> = MutableStateFlow(R.string.change_order_tutorial_btn_next)
    override val skipLabel: MutableStateFlow<Int> = MutableStateFlow(R.string.change_order_tutorial_btn_skip)

    override val extraTextEnabled: MutableStateFlow<Boolean>
    override val extraText: MutableStateFlow<String>

    init {
        this.extraText = MutableStateFlow(extraTextValue)
        this.extraTextEnabled = MutableStateFlow(extraTextEnabled)
        // Outside onboarding, the skip label on page 1 is 0 rather than a string resource, the
        // same value onEvent sets when returning to page 1.
        skipLabel.value =
            if (state == ON_BOARDING) R.string.change_order_tutorial_btn_skip else 0
    }

    override fun onEvent(event: NavigationEvent) {
        // Back on page 1 and Next on page 2 both close the sheet in every mode.
        val selectedCategoryNextWidgetClicked = page.value == 1 && event == NavigationEvent.BackEvent
        val selectedCategoryPreviousWidgetClicked =
            page.value == 2 && event == NavigationEvent.NextEvent

        val shouldClose = selectedCategoryNextWidgetClicked || selectedCategoryPreviousWidgetClicked
        // Only onboarding mode records completion and notifies the dismiss listener.
        val finishForWidget = state == ON_BOARDING && shouldClose
        val sideEffectFlow = events

        if (shouldClose) {
            if (finishForWidget) {
                updateLocalData()
                // The notify effect is passed before the close effect, so the listener is asked
                // first.
                sideEffectFlow.collectInScope(TutorialEvent.SideEffect.NotifyDismissEffect)
            }

            sideEffectFlow.collectInScope(TutorialEvent.SideEffect.CloseSheetEffect)
        } else {
            val isNextEvent = event == NavigationEvent.NextEvent
            // Only two cases reach here: Next on page 1 moves to 2, and Back on page 2 moves to 1,
            // so the bounds act as guards.
            val changeOrderShouldMove = isNextEvent && page.value < 2
            if (changeOrderShouldMove) {
                page.value++
            } else if (!isNextEvent && page.value > 1) {
                page.value--
            }

            // Example: Next from page 1 in onboarding gives "get started" and "back" on page 2;
            // Back then restores "next" and "skip", or 0 for skip outside onboarding.
            nextLabel.value =
                when (page.value) {
                    2 ->
                        if (state == ON_BOARDING) {
                            R.string.change_order_tutorial_btn_get_started
                        } else {
                            R.string.change_order_tutorial_btn_close
                        }

                    else -> R.string.change_order_tutorial_btn_next
                }
            skipLabel.value =
                when (page.value) {
                    1 ->
                        if (state == ON_BOARDING) R.string.change_order_tutorial_btn_skip else 0

                    else -> R.string.change_order_tutorial_btn_back
                }
        }
    }

    override fun onButtonClick(text: String) {
        // Matching is on exact English text, so any other string tracks nothing.
        when (text) {
            "Back" -> {
                service.trackEvent(ChangeOrderTutorialBackEvent())
            }

            "Skip, but show me next time" -> {
                service.trackEvent(ChangeOrderTutorialSkippedEvent())
            }

            "Next" -> {
                service.trackEvent(ChangeOrderTutorialNextEvent())
            }

            "Get Started" -> {
                service.trackEvent(ChangeOrderGetStartedEvent())
            }
        }
    }

    private fun updateLocalData() {
        // This runs only on a close, so page 1 (Back on the first page) stores false and page 2
        // (finishing) stores true; apply writes asynchronously.
        val finishForNewUser = page.value == 2
        localDataManager.sharedPrefs
            .edit()
            .putBoolean(Keys.CHANGE_ORDER_TUTORIAL(), finishForNewUser)
            .apply()
    }
}
