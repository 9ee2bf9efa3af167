/*
 * Callback that sends HomeEvent.OnEdrTileTapToRetry to onAction on each call.
 */
package app.home

class OpenTermsHandler(private val onAction: (HomeEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onAction(HomeEvent.OnEdrTileTapToRetry)
    }
}
