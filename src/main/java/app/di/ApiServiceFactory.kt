/*
 * Builds a RefurbishedStoresProvider from the Koin scope's Android context; invoke has the
 * scope-and-parameters shape of a Koin definition, and params go unused.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.remoteconfig.RefurbishedStoresProvider

object ApiServiceFactory : Function2<Scope, DefinitionParameters, RefurbishedStoresProvider> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RefurbishedStoresProvider {
        // Passes scope.androidContext(), not the scope.androidApplication() most other factories use.
        return RefurbishedStoresProvider(scope.androidContext())
    }
}
