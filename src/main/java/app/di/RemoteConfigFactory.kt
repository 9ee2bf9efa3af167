package app.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import wk.a_2
import zk.b_2

object RemoteConfigFactory : Function2<b_2, a_2, FirebaseRemoteConfig> {
    override fun invoke(scope: b_2, params: a_2): FirebaseRemoteConfig {
        // Always returns the default FirebaseRemoteConfig singleton, no matter which scope asks.
        return FirebaseRemoteConfig.getInstance()
    }
}
