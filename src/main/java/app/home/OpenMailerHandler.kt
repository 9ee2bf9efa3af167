/*
 * Callback that sends HomeEvent.GoToWeeklyMailer to onAction on each call.
 */
package app.home

class OpenMailerHandler(private val onAction: (HomeEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onAction(HomeEvent.GoToWeeklyMailer)
    }
}
