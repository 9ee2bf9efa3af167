package app.di

import devswitch.DevSwitchManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the DevSwitchManager on the Android context that the Koin start block declares.
 */
internal val DevSwitchManagerDefinition: Scope.(DefinitionParameters) -> Any = { DevSwitchManager(androidContext()) }
