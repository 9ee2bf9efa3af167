/*
 * Holds the help screen's display state; isLoggedIn defaults to false.
 */
package app.account.help

data class HelpUiState(
    val isLoggedIn: Boolean = false
)
