/*
 * Constructs ItemSyncViewModel from five scope-resolved dependencies in constructor order:
 * PickUpNotifier, CustomerSession, ListRepository, NetworkStateLiveData and Store2. Every one must
 * have a Koin definition, or the lookup throws before construction.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data2.ItemSyncViewModel
import app.data2.PickUpNotifier
import app.session.CustomerSession
import app.state.Store2
import connectivity.NetworkStateLiveData
import app.popularitems.ListRepository

object PrimaryServiceFactory : Function2<Scope, DefinitionParameters, ItemSyncViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ItemSyncViewModel {
        return ItemSyncViewModel(
            scope.get<PickUpNotifier>() as PickUpNotifier,
            scope.get<CustomerSession>() as CustomerSession,
            scope.get<ListRepository>() as ListRepository,
            scope.get<NetworkStateLiveData>() as NetworkStateLiveData,
            scope.get<Store2>() as Store2
        )
    }
}
