/*
 * Ignores its argument and copies the store's current customerState.selectedStore into
 * viewModel.initialLocalState, so it can act as any one-argument callback.
 */
package app.storelocator

import app.state.Store2
import kotlin.jvm.internal.Lambda

internal class SyncStateLambda(val viewModel: StoreLocatorViewModel, val store: Store2) : Lambda<Unit>(1), (Any?) -> Unit {
	override fun invoke(it: Any?) {
		viewModel.initialLocalState.value = store.state.customerState.selectedStore
	}
}
