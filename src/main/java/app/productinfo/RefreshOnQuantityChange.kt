/*
 * Ignores the selected value and recomputes the view model's whole state.
 */
package app.productinfo

class RefreshOnQuantityChange(
    private val viewModel: ProductInfoViewModel
) : Function1<Any?, Unit> {

    override operator fun invoke(value: Any?) {
        viewModel.updateState()
    }

}
