package app.di

import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import app.state.Store2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import nz.co.ixletro.clickcollect.splash.SplashViewModel
import wk.a_2
import zk.b_2

/**
 * SplashViewModel takes CustomerSession, the stores provider, FirebaseRemoteConfig and Store2. The
 * argument order must match its constructor.
 */
object SplashViewModelFactory : Function2<b_2, a_2, SplashViewModel> {
    override fun invoke(scope: b_2, params: a_2): SplashViewModel {
        // RemoteConfigFactory always returns the FirebaseRemoteConfig.getInstance() singleton.
        return SplashViewModel(
            scope.b(null, CustomerSession::class, null) as CustomerSession,
            scope.b(null, RefurbishedStoresProvider::class, null) as RefurbishedStoresProvider,
            scope.b(null, FirebaseRemoteConfig::class, null) as FirebaseRemoteConfig,
            scope.b(null, Store2::class, null) as Store2
        )
    }
}
