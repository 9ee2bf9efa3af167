/*
 * Creates and configures the app's Tealium instance with the AutoTracking module and the Collect
 * dispatcher. The environment and auto-tracking mode come from BuildConfig, and the log level
 * comes from the TealiumLogging dev switch. The instance is created under the name main_prod, and
 * the trace id is then removed from its data layer before the instance is returned.
 */
package app.di

import devswitch.DevSwitchManager
import com.tealium.autotracking.AutoTracking
import com.tealium.autotracking.autoTrackingMode
import com.tealium.collectdispatcher.Collect
import com.tealium.core.Dispatchers
import com.tealium.core.LogLevel
import com.tealium.core.Modules
import com.tealium.core.Tealium
import com.tealium.core.TealiumConfig

import nz.co.ixletro.clickcollect.BuildConfig
import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TealiumConfigProvider : Function2<Scope, ParametersHolder, Tealium> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Tealium {
        val devSwitchManager = scope.get<DevSwitchManager>()
        // The switch is read only here, so toggling it later does not change this instance's log
        // level.
        val debugMode = devSwitchManager.isEnabled(DevSwitch.TealiumLogging)

        val config = TealiumConfig(
            application = scope.androidApplication(),
            accountName = "YOUR_TEALIUM_ACCOUNT",
            profileName = "YOUR_TEALIUM_PROFILE",
            environment = BuildConfig.TEALIUM_ENVIRONMENT,
            modules = mutableSetOf(Modules.AutoTracking),
            dispatchers = mutableSetOf(Dispatchers.Collect)
        )

        config.autoTrackingMode = BuildConfig.TEALIUM_AUTOTRACKING_MODE
        // Power the app's debug mode to Tealium for local logging
        config.logLevel = if (debugMode) LogLevel.DEV else LogLevel.PROD

        // Every config field is assigned before this call, which builds the instance from that
        // config.
        val tealiumInstance = Tealium.create("main_prod", config)

        // Drop any trace id left over from an earlier session
        tealiumInstance.dataLayer.remove("cp.trace_id")

        return tealiumInstance
    }
}
