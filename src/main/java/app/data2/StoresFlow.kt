/*
 * Emits the stores that the notifier's coroutineMobileService returns near the given latitude and
 * longitude.
 */
package app.data2

import kotlinx.coroutines.flow.FlowCollector
import nz.co.ixletro.clickcollect.common.data.model.Store

suspend fun FlowCollector<Array<Store>>.emitStores(repository: PickUpNotifier, latitude: Double, longitude: Double) {
    emit(repository.coroutineMobileService.storesNear(latitude, longitude))
}
