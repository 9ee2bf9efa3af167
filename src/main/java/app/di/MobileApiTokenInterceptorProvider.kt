/*
 * Creates the mobile API token interceptor from the remote config provider and the OAuth token
 * provider. Both are looked up in Koin on every call.
 */
package app.di

import nz.co.ixletro.clickcollect.common.data.remote.interceptors.MobileApiTokenInterceptor

import app.oauth.TokenProvider
import app.remoteconfig.RefurbishedStoresProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MobileApiTokenInterceptorProvider : Function2<Scope, ParametersHolder, MobileApiTokenInterceptor> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MobileApiTokenInterceptor {
        return MobileApiTokenInterceptor(
            appConfig = scope.get<RefurbishedStoresProvider>(),
            oAuthTokenProvider = scope.get<TokenProvider>()
        )
    }
}
