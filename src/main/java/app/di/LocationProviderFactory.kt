/*
 * Wraps the Koin application context in a LocationProvider; androidApplication() throws if Koin
 * was started without androidContext, so this definition depends on that startup call.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import nz.co.ixletro.clickcollect.common.util.LocationProvider

object LocationProviderFactory : Function2<Scope, DefinitionParameters, LocationProvider> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LocationProvider {
        // Takes scope.androidApplication(), the same argument as the database factory.
        return LocationProvider(scope.androidApplication())
    }
}
