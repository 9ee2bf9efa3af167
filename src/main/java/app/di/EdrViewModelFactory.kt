/*
 * Constructs AppMaintenanceViewModel from RefurbishedStoresProvider, EdrRepository and Store2
 * resolved out of the Koin scope, in constructor order; the same Store2 and
 * RefurbishedStoresProvider types also feed the splash and top-bar view model factories.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.maintenance.ui.AppMaintenanceViewModel
import app.remoteconfig.RefurbishedStoresProvider
import app.state.Store2
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository

object EdrViewModelFactory : Function2<Scope, DefinitionParameters, AppMaintenanceViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppMaintenanceViewModel {
        return AppMaintenanceViewModel(
            scope.get<RefurbishedStoresProvider>() as RefurbishedStoresProvider,
            scope.get<EdrRepository>() as EdrRepository,
            scope.get<Store2>() as Store2
        )
    }
}
