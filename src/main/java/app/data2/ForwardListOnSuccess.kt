/*
 * Callback that ignores its argument and passes the list repository's current successful data to
 * syncItems.
 */
package app.data2

class ForwardListOnSuccess(val owner: ItemSyncViewModel) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        val value = owner.listRepository.uiState.value
        if (value is OperationResult.Success) {
            owner.syncItems(value.data)
        }
    }
}
