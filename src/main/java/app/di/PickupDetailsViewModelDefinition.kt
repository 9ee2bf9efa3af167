package app.di

import api.CountdownService
import app.data2.CncDataSource
import app.data2.PickUpNotifier
import app.remoteconfig.RefurbishedStoresProvider
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.state.Store2
import zalbetia.FormActionsListener
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsViewModel
import wk.a_2
import zk.b_2

/**
 * Passes eight dependencies by position in PickupDetailsViewModel's constructor order; a new
 * constructor parameter needs a matching entry in the same slot.
 */
internal val PickupDetailsViewModelDefinition: b_2.(a_2) -> Any = {
    PickupDetailsViewModel(
        b(null, PickUpNotifier::class, null),
        b(null, CountdownService::class, null),
        b(null, CncDataSource::class, null),
        b(null, FormActionsListener::class, null),
        b(null, RefurbishedStoresProvider::class, null),
        b(null, FsLegalDocsRepository::class, null),
        b(null, LocalDataManager::class, null),
        b(null, Store2::class, null),
    )
}
