/*
 * Callback that sends HomeEvent.GoToWebShop to onAction on each call.
 */
package app.home

class OpenNotificationsHandler(private val onAction: (HomeEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onAction(HomeEvent.GoToWebShop)
    }
}
