/*
 * Emits, as one flow value, the item-locations response that the notifier's coroutineMobileService
 * returns for the given request.
 */
package app.data2

import kotlinx.coroutines.flow.FlowCollector
import nz.co.ixletro.clickcollect.common.data.model.ItemLocationsResponse
import nz.co.ixletro.clickcollect.common.data.model.requests.ItemLocationsRequest

suspend fun FlowCollector<ItemLocationsResponse>.emitItemLocations(
    repository: PickUpNotifier,
    itemRequest: ItemLocationsRequest,
) {
    emit(repository.coroutineMobileService.itemLocations(itemRequest))
}
