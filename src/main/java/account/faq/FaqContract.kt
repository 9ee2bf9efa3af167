/*
 * Defines the FAQ screen's contract: UiEvent covers what the user does, and FaqEffect covers the
 * one-off actions the screen must carry out in response.
 */
package account.faq

sealed class FaqContract {
    sealed class UiEvent : FaqContract() {
        object BackPressed : UiEvent()
        data class EmailClicked(val email: String) : UiEvent()
        data class CallClicked(val phoneNumber: String) : UiEvent()
        data class LinkClicked(val url: String) : UiEvent()
    }

    /**
     * Each effect mirrors one UiEvent and carries the same email, phone number or URL unchanged.
     */
    sealed class FaqEffect : FaqContract() {
        object NavigateBack : FaqEffect()
        data class HandleEmailIntent(val email: String) : FaqEffect()
        data class HandleCallIntent(val phoneNumber: String) : FaqEffect()
        data class HandleLinkIntent(val url: String) : FaqEffect()
    }
}
