/*
 * Separates user actions the view model receives from the effects it emits for the host to carry
 * out.
 */
package privacy

sealed class LegalEvent {
    sealed class UiEvent : LegalEvent() {
        object BackPressed : UiEvent()
        data class LinkClicked(val url: String?) : UiEvent()
    }

    sealed class Effect : LegalEvent() {
        object Close : Effect()
        data class HandleLinkIntent(val url: String) : Effect()
    }
}
