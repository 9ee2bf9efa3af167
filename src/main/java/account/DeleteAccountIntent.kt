/*
 * Closed set of messages for the delete-account screen: UiEvent values come in from the UI, and
 * SideEffect values go back out as one-off actions.
 */
package account

sealed class DeleteAccountIntent {
    sealed class UiEvent : DeleteAccountIntent() {
        object BackClicked : UiEvent()
        /**
         * url stays nullable; the view model checks it before emitting any side effect.
         */
        data class LinkClicked(val url: String?) : UiEvent()
        object ConfirmDeleteClicked : UiEvent()
        object CancelClicked : UiEvent()
        object SupportClicked : UiEvent()

        data class AcceptToCClicked(val checked: Boolean) : UiEvent()

    }

    sealed class SideEffect : DeleteAccountIntent() {
        /**
         * The view model always sends a one-element array.
         */
        data class HandleMailtoIntent(val addresses: Array<String>?) : SideEffect()
        object SupportRequested : SideEffect()
        data class HandleLinkIntent(val url: String) : SideEffect()
        object NavigateBack : SideEffect()
        object Dismissed : SideEffect()
        object DeleteFailed : SideEffect()

    }
}
