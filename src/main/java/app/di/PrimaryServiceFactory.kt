package app.di

import app.data2.ItemSyncViewModel
import app.data2.PickUpNotifier
import app.session.CustomerSession
import app.state.Store2
import connectivity.NetworkStateLiveData
import app.popularitems.ListRepository
import wk.a_2
import zk.b_2

/**
 * This has the most dependencies of these factories, five in all. Every cast is non-null, so a
 * missing one fails here with an exception.
 */
object PrimaryServiceFactory : Function2<b_2, a_2, ItemSyncViewModel> {
    override fun invoke(scope: b_2, params: a_2): ItemSyncViewModel {
        // The argument order must match ItemSyncViewModel's constructor.
        return ItemSyncViewModel(
            scope.b(null, PickUpNotifier::class, null) as PickUpNotifier,
            scope.b(null, CustomerSession::class, null) as CustomerSession,
            scope.b(null, ListRepository::class, null) as ListRepository,
            scope.b(null, NetworkStateLiveData::class, null) as NetworkStateLiveData,
            scope.b(null, Store2::class, null) as Store2
        )
    }
}
