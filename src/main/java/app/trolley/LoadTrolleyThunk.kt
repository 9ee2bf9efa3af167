/*
 * Replays a stored pending add-to-trolley request through the dispatcher and returns that
 * dispatch's result; when there is no pending request, or its dispatch returns null, it dispatches
 * a trolley refresh instead and returns that result.
 */
package app.trolley

class LoadTrolleyThunk(private val store: AddToTrolleyController): Thunk {
    override operator fun invoke(
        dispatch: Dispatcher,
        getState: GetState,
        environment: Any?
    ): Any? {
        // Reading the property once into a local lets the null check smart-cast it, so all the
        // fields below come from one request.
        val pendingAddToTrolley = store.pendingAddToTrolley
        if (pendingAddToTrolley != null) {
            // A pending add-to-trolley request is dispatched first
            val addToTrolleyKey = dispatch(store.addToTrolley(
                sku = pendingAddToTrolley.sku,
                quantity = pendingAddToTrolley.quantity,
                itemName = pendingAddToTrolley.itemName,
                unitOfMeasure = pendingAddToTrolley.unitOfMeasure,
                eventSource = pendingAddToTrolley.eventSource
            ))

            // A null result falls through to the refresh below.
            if (addToTrolleyKey != null) {
                return addToTrolleyKey
            }
        }

        return dispatch(RefreshTrolleyThunk(store = store))
    }
}
