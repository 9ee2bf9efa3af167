/*
 * Messages for the licenses screen: UI events sent to the view model, and effects that mirror each
 * event with the same value.
 */
package app.licenses

sealed class LicensesMessage {
    sealed class UiEvent : LicensesMessage() {
        object Dismiss : UiEvent()
        data class CallClicked(val phoneNumber: String) : UiEvent()
        data class EmailClicked(val email: String) : UiEvent()
        data class LinkClicked(val url: String) : UiEvent()
    }

    /**
     * Being sealed, a when over Effect can cover all four cases without an else branch.
     */
    sealed class Effect : LicensesMessage() {
        object Close : Effect()
        data class HandleCallIntent(val phoneNumber: String) : Effect()
        data class HandleEmailIntent(val email: String) : Effect()
        data class HandleLinkIntent(val url: String) : Effect()
    }

}
