/*
 * Callback that sends HomeEvent.GoToMoreTab to onAction on each call.
 */
package app.home

private class OpenAnnouncementHandler(private val onAction: (HomeEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onAction(HomeEvent.GoToMoreTab)
    }
}
