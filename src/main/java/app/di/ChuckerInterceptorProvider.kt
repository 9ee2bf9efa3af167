/*
 * Supplies Koin with a Chucker HTTP inspection interceptor bound to the running Android
 * application. Resolution fails if no application was registered with Koin.
 */
package app.di

import com.chuckerteam.chucker.api.ChuckerInterceptor

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChuckerInterceptorProvider : Function2<Scope, ParametersHolder, ChuckerInterceptor> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChuckerInterceptor {
        return ChuckerInterceptor(scope.androidApplication())
    }
}
