package app.di

import app.maintenance.ui.AppMaintenanceViewModel
import app.remoteconfig.RefurbishedStoresProvider
import app.state.Store2
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository
import wk.a_2
import zk.b_2

/**
 * Same dependencies as ForceUpdateViewModelFactory, except the stores provider replaces
 * LocalDataManager.
 */
object EdrViewModelFactory : Function2<b_2, a_2, AppMaintenanceViewModel> {
    override fun invoke(scope: b_2, params: a_2): AppMaintenanceViewModel {
        return AppMaintenanceViewModel(
            scope.b(null, RefurbishedStoresProvider::class, null) as RefurbishedStoresProvider,
            scope.b(null, EdrRepository::class, null) as EdrRepository,
            scope.b(null, Store2::class, null) as Store2
        )
    }
}
