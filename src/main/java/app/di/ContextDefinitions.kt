package app.di

import modules.KoinModule
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.dsl.ModuleDeclaration
import prefs.ConfigPreferences
import registry.ModuleRegistry

/**
 * Preferences read through the Android Context that the Koin start block declares.
 */
val contextDefinitions: ModuleDeclaration = {
    val module = KoinModule(this)
    ModuleRegistry.register(
        module.definitions,
        BeanDefinition(module.apiEndpoint, ConfigPreferences::class, null, ContextPrefsDefinition, Kind.Single, emptyList(), module.createOptions(false))
    )
}
