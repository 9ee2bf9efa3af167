/*
 * Builds SplashViewModel from CustomerSession, RefurbishedStoresProvider, FirebaseRemoteConfig and
 * Store2, resolved in constructor order; any missing definition makes resolution throw before the
 * view model exists.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import app.state.Store2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import nz.co.ixletro.clickcollect.splash.SplashViewModel

object SplashViewModelFactory : Function2<Scope, DefinitionParameters, SplashViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SplashViewModel {
        return SplashViewModel(
            scope.get<CustomerSession>() as CustomerSession,
            scope.get<RefurbishedStoresProvider>() as RefurbishedStoresProvider,
            scope.get<FirebaseRemoteConfig>() as FirebaseRemoteConfig,
            scope.get<Store2>() as Store2
        )
    }
}
