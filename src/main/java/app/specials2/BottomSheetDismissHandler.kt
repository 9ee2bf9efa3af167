/*
 * Closes the boosts bottom sheet by delegating to the view model.
 */
package app.specials2

class BottomSheetDismissHandler(
    private val viewModel: BoostRewardsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.hideBottomSheet()
    }

}
