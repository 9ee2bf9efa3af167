/*
 * Builds a CompositeAnalyticsService over four analytics targets: Tealium, Firebase Analytics,
 * Crashlytics and Dynatrace. Each target gets the scope's AnalyticsLogger; Tealium also takes the
 * Tealium instance, SwitchGate and CustomerSession, while the Firebase and Crashlytics targets
 * take their SDK handles and Dynatrace takes nothing else. All lookups run eagerly inside invoke,
 * so any missing definition throws before the composite exists.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import analytics2.AnalyticsLogger
import analytics2.AnalyticsTarget
import analytics2.CompositeAnalyticsService
import analytics2.CrashlyticsAnalyticsService
import analytics2.DynatraceAnalyticsService
import analytics2.FirebaseAnalyticsService
import analytics2.TealiumAnalyticsTracker
import app.raldelio.SwitchGate
import app.session.CustomerSession
import com.tealium.core.Tealium as TealiumInstance
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

object TrackerListFactory : Function2<Scope, DefinitionParameters, CompositeAnalyticsService> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CompositeAnalyticsService {
        return CompositeAnalyticsService(
            listOf<AnalyticsTarget>(
                TealiumAnalyticsTracker(
                    scope.get<TealiumInstance>() as TealiumInstance,
                    scope.get<AnalyticsLogger>() as AnalyticsLogger,
                    scope.get<SwitchGate>() as SwitchGate,
                    scope.get<CustomerSession>() as CustomerSession
                ),
                FirebaseAnalyticsService(
                    scope.get<FirebaseAnalytics>() as FirebaseAnalytics,
                    scope.get<AnalyticsLogger>() as AnalyticsLogger
                ),
                CrashlyticsAnalyticsService(
                    scope.get<FirebaseCrashlytics>() as FirebaseCrashlytics,
                    scope.get<AnalyticsLogger>() as AnalyticsLogger
                ),
                DynatraceAnalyticsService(
                    scope.get<AnalyticsLogger>() as AnalyticsLogger
                )
            )
        )
    }
}
