/*
 * Lists the actions the help screen can report. Only the two preference events carry data, the URL
 * to open.
 */
package app.account.help

/**
 * Events sent from the help screen.
 */
sealed class HelpScreenEvent {

    data class EdrPreferences(val url: String) : HelpScreenEvent()

    data class WoolworthsPreferences(val url: String) : HelpScreenEvent()

    object AboutClicked : HelpScreenEvent()

    object ContactUsClicked: HelpScreenEvent()

    object OpenStoreListing: HelpScreenEvent()

    object DeleteAccountClicked: HelpScreenEvent()

    object CloseClicked: HelpScreenEvent()

}
