package app.di

import analytics2.AnalyticsLogger
import analytics2.AnalyticsTarget
import analytics2.CompositeAnalyticsService
import analytics2.CrashlyticsAnalyticsService
import analytics2.DynatraceAnalyticsService
import analytics2.FirebaseAnalyticsService
import analytics2.TealiumAnalyticsTracker
import app.raldelio.SwitchGate
import app.session.CustomerSession
import cb.a0_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import wk.a_2
import zk.b_2

/**
 * Combines four analytics targets into one service. The list order shown is the order the targets
 * are handed to CompositeAnalyticsService. Each target asks for its own AnalyticsLogger, and only
 * the first one also needs the session and switch gate.
 */
object TrackerListFactory : Function2<b_2, a_2, CompositeAnalyticsService> {
    override fun invoke(scope: b_2, params: a_2): CompositeAnalyticsService {
        // A lookup that returns null fails at its non-null cast with a NullPointerException, so no
        // partially built list is returned.
        return CompositeAnalyticsService(
            listOf<AnalyticsTarget>(
                TealiumAnalyticsTracker(
                    scope.b(null, a0_2::class, null) as a0_2,
                    scope.b(null, AnalyticsLogger::class, null) as AnalyticsLogger,
                    scope.b(null, SwitchGate::class, null) as SwitchGate,
                    scope.b(null, CustomerSession::class, null) as CustomerSession
                ),
                FirebaseAnalyticsService(
                    scope.b(null, FirebaseAnalytics::class, null) as FirebaseAnalytics,
                    scope.b(null, AnalyticsLogger::class, null) as AnalyticsLogger
                ),
                CrashlyticsAnalyticsService(
                    scope.b(null, FirebaseCrashlytics::class, null) as FirebaseCrashlytics,
                    scope.b(null, AnalyticsLogger::class, null) as AnalyticsLogger
                ),
                DynatraceAnalyticsService(
                    scope.b(null, AnalyticsLogger::class, null) as AnalyticsLogger
                )
            )
        )
    }
}
