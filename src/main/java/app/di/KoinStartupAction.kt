package app.di

import android.app.Application
import nz.co.ixletro.clickcollect.app.CountdownApplication
import org.koin.core.logger.Level

/**
 * Koin start block: declares the Android context and loads [AppModules.modules], logging the
 * number of loaded definitions and the load time when INFO logging is on.
 */
internal class KoinStartupAction(private val app: CountdownApplication) : (pk.b_2) -> Unit {
    override fun invoke(ctx: pk.b_2) {
        val context = app
        val level = Level.INFO
        val koin = ctx.a
        // Declare the Android context
        if (ctx.a.b.b(level)) {
            val logger = koin.b
            if (logger.a.compareTo(level) <= 0) {
                logger.c(level, "[init] declare Android Context")
            }
        }
        // The Android context is wrapped one way when it is an Application and another way for any
        // other Context.
        if (context is Application) {
            pk.a_2.b(koin, listOf(e5.b_2.a(false, lk.b_2(context), 3)))
        } else {
            pk.a_2.b(koin, listOf(e5.b_2.a(false, lk.d_2(context), 3)))
        }
        // Load the app modules, timed when INFO logging is on
        val modules = AppModules.modules
        // Only this path times the load and counts definitions.
        if (koin.b.b(level)) {
            val duration = androidx.startup.a_2.a(pk.d_2(ctx, modules))
            // Counted after loading, so new definitions are included; entries holding 3 and 5 give
            // 8.
            val definitionCount = koin.a.a.values.map { it.a.size }.sum()
            val logger = koin.b
            val message = "loaded $definitionCount definitions - $duration ms"
            val infoLevel = Level.INFO
            if (logger.a.compareTo(infoLevel) <= 0) {
                logger.c(infoLevel, message)
            }
        } else {
            pk.a_2.b(koin, modules)
        }
    }
}
