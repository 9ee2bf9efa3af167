package app.productinfo

/**
 * Run when the selected store changes; the view state is rebuilt for the new store (its
 * refurbishment flag).
 */
class ProductInfoDismissedCallback(
    private val viewModel: ProductInfoViewModel
) : Function1<Any?, Unit> {

    override operator fun invoke(value: Any?) {
        viewModel.updateState()
    }

}
