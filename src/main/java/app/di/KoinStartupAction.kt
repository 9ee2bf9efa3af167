package app.di

import android.app.Application
import android.content.Context
import nz.co.ixletro.clickcollect.app.CountdownApplication
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.time.measureDuration
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin start block: declares the Android context and loads [AppModules.modules], logging the
 * number of loaded definitions and the load time when INFO logging is on.
 */
internal class KoinStartupAction(private val app: CountdownApplication) : (KoinApplication) -> Unit {
    override fun invoke(ctx: KoinApplication) {
        val context = app
        val level = Level.INFO
        val koin = ctx.koin
        // Declare the Android context
        if (ctx.koin.logger.isAt(level)) {
            val logger = koin.logger
            if (logger.level.compareTo(level) <= 0) {
                logger.log(level, "[init] declare Android Context")
            }
        }
        // The Android context is wrapped one way when it is an Application and another way for any
        // other Context.
        if (context is Application) {
            koin.loadModules(listOf(module { single<Context> { context } bind Application::class }))
        } else {
            koin.loadModules(listOf(module { single<Context> { context } }))
        }
        // Load the app modules, timed when INFO logging is on
        val modules = AppModules.modules
        // Only this path times the load and counts definitions.
        if (koin.logger.isAt(level)) {
            val duration = measureDuration { koin.loadModules(modules) }
            // Counted after loading, so new definitions are included; entries holding 3 and 5 give
            // 8.
            @Suppress("OPT_IN_USAGE_ERROR")
            val definitionCount = koin.scopeRegistry.size()
            val logger = koin.logger
            val message = "loaded $definitionCount definitions - $duration ms"
            val infoLevel = Level.INFO
            if (logger.level.compareTo(infoLevel) <= 0) {
                logger.log(infoLevel, message)
            }
        } else {
            koin.loadModules(modules)
        }
    }
}
