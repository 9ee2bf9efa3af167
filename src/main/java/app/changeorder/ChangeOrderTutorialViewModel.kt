/*
 * Supplies state and click handling for a tutorial UI through TutorialViewModel. It exposes the
 * button label, whether to show extra text, and that text as state flows for a composable to
 * collect. A click is turned into an analytics event and, on manual dismissal, a GoToTrolley
 * action passed to the events flow.
 */
package app.changeorder

import analytics.changeorder.ChangeOrderGetStartedEvent
import analytics.changeorder.ChangeOrderTutorialBackEvent
import analytics.changeorder.ChangeOrderTutorialNextEvent
import analytics.changeorder.ChangeOrderTutorialSkippedEvent
import app.state.Store2
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import nz.co.ixletro.android.pickup.R

class ChangeOrderTutorialViewModel(
    appStore: Store2,
    showExtraValue: Boolean,
    extraTextValue: String,
) : BaseViewModel(appStore), TutorialViewModel {

    /**
     * Starts at the get-started string resource ID and nothing here changes it, so the label stays
     * fixed unless a caller sets the flow.
     */
    override val buttonText: MutableStateFlow<Int> = MutableStateFlow(R.string.change_order_tutorial_btn_get_started)

    override val showExtra: MutableStateFlow<Boolean> = MutableStateFlow(showExtraValue)

    override val extraText: MutableStateFlow<String> = MutableStateFlow(extraTextValue)

    val events = MutableSharedFlow<TutorialEvent.Action.GoToTrolley>()

    // Tracks the analytics event matching the clicked button's label.
    override fun onButtonClick(text: String) {
        val analytics = service
        // Only exact English labels match, so any other text, such as a localized label, tracks no
        // event.
        when(text) {
            "Get Started" -> analytics.trackEvent(ChangeOrderGetStartedEvent())
            "Back" -> analytics.trackEvent(ChangeOrderTutorialBackEvent())
            "Next" -> analytics.trackEvent(ChangeOrderTutorialNextEvent())
            "Skip, but show me next time" -> analytics.trackEvent(ChangeOrderTutorialSkippedEvent())
        }
    }

    override fun onTutorialEvent(event: TutorialEvent.Dismissal.ManualDismissal) {
        when(event) {
            TutorialEvent.Dismissal.ManualDismissal -> {
                events.collectInScope(TutorialEvent.Action.GoToTrolley)
            }
        }
    }
}
