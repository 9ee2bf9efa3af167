/*
 * Callback that ignores its argument and passes the current successful list to syncItems, but only
 * while the customer is signed in.
 */
package app.data2

class ForwardListIfFlag(val owner: ItemSyncViewModel) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        val v = owner.appStore.state.customerState.isLoggedIn ?: false
        val value = owner.listRepository.uiState.value
        if (v && value is OperationResult.Success) {
            owner.syncItems(value.data)
        }
    }
}
