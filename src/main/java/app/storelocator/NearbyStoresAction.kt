/*
 * Zero-argument click handler that sends RequestLocationPermission through the onEvent it was
 * constructed with.
 */
package app.storelocator

import kotlin.jvm.internal.Lambda

internal class NearbyStoresAction(val onEvent: (StoreSelectAction) -> Unit) : Lambda<Unit>(0), () -> Unit {
	override fun invoke() {
		onEvent.invoke(StoreSelectAction.RequestLocationPermission)
	}
}
