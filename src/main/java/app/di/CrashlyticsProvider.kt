/*
 * Hands Koin the default FirebaseCrashlytics instance and ignores scope and parameters.
 * getInstance needs the default Firebase app to be initialized before this runs.
 */
package app.di

import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CrashlyticsProvider : Function2<Scope, ParametersHolder, FirebaseCrashlytics> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }
}
