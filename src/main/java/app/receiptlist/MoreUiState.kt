/*
 * Holds an immutable snapshot that the More screen renders; the updaters replace single fields
 * through copy.
 */
package app.receiptlist

import customer.state.CustomerState
import app.data2.OperationResult

data class MoreUiState(
        val isOnline: Boolean,
        val appVersion: String,
        val ordersCount: Int,
        val loginState: OperationResult<Unit>,
        val customerState: CustomerState,
        val showDeveloperOptions: Boolean
)
