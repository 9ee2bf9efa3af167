/*
 * Maps an AppState to customerState.selectedStore; the shared INSTANCE has arity 1, matching its
 * single AppState argument.
 */
package app.storelocator

import app.state.AppState
import kotlin.jvm.internal.Lambda

internal class StoreNameSelector(arity: Int) : Lambda<Any?>(arity), (AppState) -> Any? {
	override fun invoke(it: AppState): Any? {
		return it.customerState.selectedStore
	}

	companion object {
		@JvmField
		val INSTANCE: StoreNameSelector = StoreNameSelector(1)
	}
}
