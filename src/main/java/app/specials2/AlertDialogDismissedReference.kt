/*
 * Callback that asks the app store to refresh boosts by dispatching EdrBoostsRefreshed when
 * invoked.
 */
package app.specials2

import app.edr.action.ClickCollectAction

class AlertDialogDismissedReference(
    private val viewModel: BoostRewardsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.appStore.dispatch(
            action = ClickCollectAction.EdrBoostsRefreshed,
        )
    }
}
