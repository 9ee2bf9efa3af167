/*
 * A selector action that recounts valid orders on every call and ignores the selected value. It
 * replaces only ordersCount and leaves every other UI field unchanged.
 */
package app.receiptlist

import kotlinx.coroutines.flow.update

class ResetStateAction(
    private val viewModel: ReceiptListViewModel,
): (Any) -> Unit {
    override fun invoke(it: Any) {
        viewModel.mutableState.update {
            it.copy(
                ordersCount = viewModel.countValidOrders(),
            )
        }
    }
}
