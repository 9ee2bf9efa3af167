package app.di

import app.tealium2.TealiumLogger
import modules.KoinModule
import org.koin.dsl.ModuleDeclaration

/**
 * Analytics and crash reporting: Firebase, Tealium and the trackers built on them.
 */
val analyticsDefinitions: ModuleDeclaration = {
    AnalyticsModuleDefinition(KoinModule(this))
    single { TealiumLogger(get()) }
}
