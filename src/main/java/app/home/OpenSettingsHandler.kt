/*
 * Callback that sends HomeEvent.OnEdrCardTileTap to onAction on each call.
 */
package app.home

class OpenSettingsHandler(private val onAction: (HomeEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onAction(HomeEvent.OnEdrCardTileTap)
    }
}
