/*
 * User actions from the about screen's link rows and its top bar back button, sent up through
 * onEvent.
 */
package about

sealed class AboutEvent {

    object OpenTermsEvent : AboutEvent()
    object OpenPrivacyEvent : AboutEvent()
    object OpenLicensesEvent : AboutEvent()
    object Back : AboutEvent()
}
