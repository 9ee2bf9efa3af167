/*
 * Fetches stores for the given string through the notifier's mobile service and emits the array
 * once.
 */
package app.data2

import kotlinx.coroutines.flow.FlowCollector
import nz.co.ixletro.clickcollect.common.data.model.Store

suspend fun FlowCollector<Array<Store>>.storeFetch(owner: PickUpNotifier, results: String) {

    return emit(owner.coroutineMobileService.fetchStores(results))
}
