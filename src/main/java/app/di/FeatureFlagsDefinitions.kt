package app.di

import bindings.DevOptionsViewModelBinding
import modules.KoinModule
import org.koin.dsl.ModuleDeclaration

/**
 * Developer options and feature switches.
 */
val featureFlagsDefinitions: ModuleDeclaration = {
    DevOptionsViewModelBinding.instance(KoinModule(this))
}
