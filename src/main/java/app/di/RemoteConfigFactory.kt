/*
 * Returns FirebaseRemoteConfig.getInstance(), the instance tied to the default FirebaseApp, so
 * Firebase must be initialized before Koin resolves this.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfigFactory : Function2<Scope, DefinitionParameters, FirebaseRemoteConfig> {
    override fun invoke(scope: Scope, params: DefinitionParameters): FirebaseRemoteConfig {
        return FirebaseRemoteConfig.getInstance()
    }
}
