/*
 * Builds an OkHttp logging interceptor whose level depends on the HttpLogging dev switch. The
 * switch is read only while this runs, so a later toggle does not change the returned instance.
 */
package app.di

import devswitch.DevSwitchManager

import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch

import okhttp3.logging.HttpLoggingInterceptor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HttpLoggingInterceptorProvider : Function2<Scope, ParametersHolder, HttpLoggingInterceptor> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HttpLoggingInterceptor {
        val devSwitchManager = scope.get<DevSwitchManager>()

        val httpLoggingInterceptor = HttpLoggingInterceptor()

        // When the switch is on, BODY logs request and response lines, headers and bodies.
        if (devSwitchManager.isEnabled(DevSwitch.HttpLogging)) {
            httpLoggingInterceptor.apply {
                level = HttpLoggingInterceptor.Level.BODY

                redactHeader("Authorization") // Never log auth headers
            }
        } else {
            // When the switch is off, NONE logs nothing, so no header needs masking.
            httpLoggingInterceptor.apply {
                level = HttpLoggingInterceptor.Level.NONE
            }
        }

        return httpLoggingInterceptor
    }
}
