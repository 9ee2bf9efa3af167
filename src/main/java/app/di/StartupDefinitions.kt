package app.di

import bindings.SplashViewModelBinding
import modules.KoinModule
import org.koin.dsl.ModuleDeclaration

/**
 * Start-up screens: splash, forced update and maintenance.
 */
val startupDefinitions: ModuleDeclaration = {
    SplashViewModelBinding.instance(KoinModule(this))
    ForceUpdateModuleDefinition(KoinModule(this))
    AppMaintenanceModuleDefinition(KoinModule(this))
}
