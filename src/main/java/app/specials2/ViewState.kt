/*
 * The states a list screen can show besides its loaded content.
 */
package app.specials2

sealed class ViewState {
    object Loading : ViewState()
    data class Error(val isRetrying: Boolean) : ViewState()
    object Empty : ViewState()
    object Retry : ViewState()
    object Offline : ViewState()
    object NoResults : ViewState()
}
