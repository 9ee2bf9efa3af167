/*
 * Turns each help screen event into work on the view model. Most events first log an analytics
 * event through the view model's service. They then send a HelpNavigation command to the view
 * model's eventChannel. The store-listing event instead opens the feedback form. The `when` covers
 * every HelpScreenEvent subtype, so a new subtype must get a branch here.
 */
package app.account.help

import lanrato.ContactHelpEvent
import lanrato.DeleteAccountHelpEvent
import lanrato.EdrPreferencesHelpEvent
import lanrato.FaqHelpEvent
import lanrato.FeedbackHelpEvent
import lanrato.WwPreferencesHelpEvent

class HelpEventHandler(
        private val receiver: HelpViewModel
) : (HelpScreenEvent) -> Unit {

    override fun invoke(event: HelpScreenEvent) {
            when (event){
                is HelpScreenEvent.EdrPreferences -> {
                    receiver.service.trackEvent(EdrPreferencesHelpEvent())
                    receiver.sendEvent(  receiver.eventChannel, HelpNavigation.GoToExternalUrl(event.url))
                }
                is HelpScreenEvent.WoolworthsPreferences -> {
                    receiver.service.trackEvent(WwPreferencesHelpEvent())
                    receiver.sendEvent(  receiver.eventChannel, HelpNavigation.GoToExternalUrl(event.url))
                }
                is HelpScreenEvent.AboutClicked -> {
                    receiver.service.trackEvent(FaqHelpEvent())
                    // The About event is logged as an FAQ event and sends Dismiss, which
                    // HelpFragment handles by opening the account FAQ screen.
                    receiver.sendEvent(  receiver.eventChannel, HelpNavigation.Dismiss)
                }
                is HelpScreenEvent.OpenStoreListing -> {
                    receiver.service.trackEvent(FeedbackHelpEvent())
                    // No navigation command is sent here: the feedback manager shows its default
                    // form, and the view model's listener handles the outcome.
                    receiver.feedbackManager.showDefaultForm(receiver.feedbackListener())
                }
                is HelpScreenEvent.ContactUsClicked -> {
                    receiver.service.trackEvent(ContactHelpEvent())
                    receiver.sendEvent(  receiver.eventChannel, HelpNavigation.ContactUs)
                }
                is HelpScreenEvent.CloseClicked -> {
                    // Close is the only event that is not logged to analytics; it just asks the
                    // fragment to finish the host activity.
                    receiver.sendEvent(  receiver.eventChannel, HelpNavigation.Finish)
                }
                is HelpScreenEvent.DeleteAccountClicked -> {
                    receiver.service.trackEvent(DeleteAccountHelpEvent())
                    receiver.sendEvent(  receiver.eventChannel, HelpNavigation.DeleteAccount)
                }
            }
    }
}
