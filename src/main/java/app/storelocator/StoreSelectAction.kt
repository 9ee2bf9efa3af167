/*
 * Lists the actions and navigation states that move between the store list UI, the view model and
 * the fragment. Because the class is sealed, when-blocks can cover every case.
 */
package app.storelocator

import nz.co.ixletro.clickcollect.common.data.model.Store

sealed class StoreSelectAction {
    object NavigateBack : StoreSelectAction()
    object LocationDisabled : StoreSelectAction()
    data class OnStoreSelected(val store: Store) : StoreSelectAction()
    data class PerformSearch(val searchText: String) : StoreSelectAction()
    data class SearchStringChanged(val searchText: String) : StoreSelectAction()
    object Refresh : StoreSelectAction()
    object RequestLocationPermission: StoreSelectAction()
    object StoreChosen: StoreSelectAction()

}
