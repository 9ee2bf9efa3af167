/*
 * Callback that sends HomeEvent.OnEdrSignedOutTileTap to onAction on each call.
 */
package app.home

class OpenPrivacyHandler(private val onAction: (HomeEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onAction(HomeEvent.OnEdrSignedOutTileTap)
    }
}
