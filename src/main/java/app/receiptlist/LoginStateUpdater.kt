/*
 * Maps the store's login flag to Success when true and to Idle otherwise, including null, ignoring
 * the argument passed to invoke.
 */
package app.receiptlist

import app.data2.OperationResult
import kotlinx.coroutines.flow.update

class LoginStateUpdater(private val viewModel: ReceiptListViewModel) : (Any) -> Unit {

    override fun invoke(state: Any) = with(viewModel) {

        mutableState.update { it.copy(loginState = if (appStore.state.customerState.isLoggedIn == true) OperationResult.Success(Unit) else OperationResult.Idle) }

    }

}
