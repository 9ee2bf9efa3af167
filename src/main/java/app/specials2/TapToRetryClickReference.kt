/*
 * Retry callback that dispatches SyncBasket, the same action the view model sends when it is
 * created.
 */
package app.specials2

import app.edr.action.ClickCollectAction

class TapToRetryClickReference(
    private val viewModel: BoostRewardsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.appStore.dispatch(ClickCollectAction.SyncBasket)
    }
}
