/*
 * Builds AppTopBarViewModel from RefurbishedStoresProvider and Store2 resolved from the scope, the
 * same pair the maintenance and splash view models also receive alongside their other
 * dependencies.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.remoteconfig.RefurbishedStoresProvider
import app.state.Store2
import app.topbar.AppTopBarViewModel

object ProductViewModelFactory : Function2<Scope, DefinitionParameters, AppTopBarViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppTopBarViewModel {
        return AppTopBarViewModel(
            scope.get<RefurbishedStoresProvider>() as RefurbishedStoresProvider,
            scope.get<Store2>() as Store2
        )
    }
}
