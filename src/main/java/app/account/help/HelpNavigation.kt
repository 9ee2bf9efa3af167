package app.account.help

/**
 * Navigation commands sent by HelpEventHandler and acted on by HelpFragment.
 */
sealed class HelpNavigation {

    data class GoToExternalUrl(val url: String) : HelpNavigation()
    object Dismiss: HelpNavigation()
    object DeleteAccount: HelpNavigation()
    object Finish: HelpNavigation()
    object ZalbetiaError : HelpNavigation()
    object ContactUs: HelpNavigation()
}
