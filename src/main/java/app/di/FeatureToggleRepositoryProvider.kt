/*
 * Creates a new AnalyticsLogger on each call, wired to the DevSwitchManager resolved from Koin. No
 * caller parameters are read.
 */
package app.di

import devswitch.DevSwitchManager

import analytics2.AnalyticsLogger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeatureToggleRepositoryProvider : Function2<Scope, ParametersHolder, AnalyticsLogger> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AnalyticsLogger {
        return AnalyticsLogger(
            devSwitchManager = scope.get<DevSwitchManager>(),
        )
    }
}
