/*
 * Splits legal-screen events into user actions sent in and effects sent back out to the screen.
 */
package app.terms

sealed class LegalEvent {

    sealed class UserAction : LegalEvent() {

        object Load : UserAction()

        data class LinkClicked(val url: String?) : UserAction()
    }

    sealed class LegalEffect : LegalEvent() {
        data class HandleLinkIntent(val url: String) : LegalEffect()
        object CloseScreen : LegalEffect()
    }
}
