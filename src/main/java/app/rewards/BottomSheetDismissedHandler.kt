/*
 * Forwards a bottom-sheet dismissal to the view model's dismissBottomSheet.
 */
package app.rewards

class BottomSheetDismissedHandler(
    private val viewModel: RewardsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissBottomSheet()
    }
}
