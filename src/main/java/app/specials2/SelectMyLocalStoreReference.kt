/*
 * Callback that sends the GoHome navigation effect through the view model.
 */
package app.specials2

class SelectMyLocalStoreReference(
    private val viewModel: BoostRewardsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatchAction(navigationEffect = NavigationEffect.GoHome)
    }
}
