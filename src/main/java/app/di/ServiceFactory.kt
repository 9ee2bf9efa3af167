package app.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import connectivity.NetworkStateLiveData

object ServiceFactory : Function2<Scope, DefinitionParameters, NetworkStateLiveData> {
    override fun invoke(scope: Scope, params: DefinitionParameters): NetworkStateLiveData {
        // Takes the same scope.androidApplication() argument as the database and location factories.
        return NetworkStateLiveData(scope.androidApplication())
    }
}
