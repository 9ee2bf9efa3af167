/*
 * Koin definition that constructs PickupDetailsViewModel from eight scope dependencies: pickup
 * notification, the Countdown and click-and-collect sources, form actions, refurbished-store
 * config, legal documents, local data and Store2.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import api.CountdownService
import app.data2.CncDataSource
import app.data2.PickUpNotifier
import app.remoteconfig.RefurbishedStoresProvider
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.state.Store2
import zalbetia.FormActionsListener
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsViewModel

/**
 * Arguments are positional and must keep the constructor's order.
 */
internal val PickupDetailsViewModelDefinition: Scope.(DefinitionParameters) -> Any = {
    PickupDetailsViewModel(
        get<PickUpNotifier>(),
        get<CountdownService>(),
        get<CncDataSource>(),
        get<FormActionsListener>(),
        get<RefurbishedStoresProvider>(),
        get<FsLegalDocsRepository>(),
        get<LocalDataManager>(),
        get<Store2>(),
    )
}
