/*
 * Callback that sends HomeEvent.OnEdrBoostsPointsTileTap to onAction on each call.
 */
package app.home

class OpenHelpHandler(private val onAction: (HomeEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onAction(HomeEvent.OnEdrBoostsPointsTileTap)
    }
}
