/*
 * Returns a new ErrorLoggingInterceptor on each call with no scope lookups, so resolving it never
 * depends on other definitions.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import nz.co.ixletro.clickcollect.common.data.remote.interceptors.ErrorLoggingInterceptor

object ErrorLoggingInterceptorFactory : Function2<Scope, DefinitionParameters, ErrorLoggingInterceptor> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ErrorLoggingInterceptor {
        return ErrorLoggingInterceptor()
    }
}
