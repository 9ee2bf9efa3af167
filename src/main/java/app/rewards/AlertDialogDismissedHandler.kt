/*
 * Dispatches a boosts-refreshed action to the shared app store through the view model when
 * invoked.
 */
package app.rewards

import app.edr.action.ClickCollectAction

internal class AlertDialogDismissedHandler(
    private val viewModel: RewardsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.appStore.dispatch(ClickCollectAction.EdrBoostsRefreshed)
    }
}
