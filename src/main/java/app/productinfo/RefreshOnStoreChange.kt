/*
 * Store callback that discards the selected value and has the view model rebuild its state.
 */
package app.productinfo

class RefreshOnStoreChange(
    private val viewModel: ProductInfoViewModel
) : Function1<Any?, Unit> {

    override operator fun invoke(value: Any?) {
        // re-evaluate the view state
        viewModel.updateState()
    }

}
