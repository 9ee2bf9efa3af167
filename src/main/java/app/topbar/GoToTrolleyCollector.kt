/*
 * Sends a trolley action, suspending until a collector of eventFlow receives it.
 */
package app.topbar

internal class GoToTrolleyCollector(private val viewModel: AppTopBarViewModel) {
    suspend fun collect() {
        viewModel.events.send(AppTopBarAction.GoToTrolley)
    }
}
