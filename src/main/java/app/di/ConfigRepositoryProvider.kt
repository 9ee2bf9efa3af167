/*
 * Builds the remote feature flags from the banner provider of the RefurbishedStoresProvider
 * resolved from Koin, so the flags read whatever config that provider exposes.
 */
package app.di

import app.featureflags.RemoteFeatureFlags
import app.remoteconfig.RefurbishedStoresProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigRepositoryProvider : Function2<Scope, ParametersHolder, RemoteFeatureFlags> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RemoteFeatureFlags {
        val refurbishedStoresProvider = scope.get<RefurbishedStoresProvider>()
        return RemoteFeatureFlags(
            config = refurbishedStoresProvider.bannerProvider
        )
    }
}
