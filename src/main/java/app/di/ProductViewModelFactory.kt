package app.di

import app.remoteconfig.RefurbishedStoresProvider
import app.state.Store2
import app.topbar.AppTopBarViewModel
import wk.a_2
import zk.b_2

/**
 * Takes the same stores provider and Store2 that the splash and maintenance factories request.
 */
object ProductViewModelFactory : Function2<b_2, a_2, AppTopBarViewModel> {
    override fun invoke(scope: b_2, params: a_2): AppTopBarViewModel {
        return AppTopBarViewModel(
            scope.b(null, RefurbishedStoresProvider::class, null) as RefurbishedStoresProvider,
            scope.b(null, Store2::class, null) as Store2
        )
    }
}
