/*
 * Returns the FbsPerformance object itself, so every resolution yields the same shared instance
 * whatever the scope or parameters.
 */
package app.di

import nz.co.ixletro.clickcollect.common.logging.FbsPerformance

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FbsPerformanceProvider : Function2<Scope, ParametersHolder, FbsPerformance> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FbsPerformance {
        return FbsPerformance
    }
}
