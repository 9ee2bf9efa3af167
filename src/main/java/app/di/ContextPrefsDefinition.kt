/*
 * Koin definition that builds ConfigPreferences from the Context, which KoinStartupAction declares
 * in its own module.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import android.content.Context
import prefs.ConfigPreferences

internal val ContextPrefsDefinition: Scope.(DefinitionParameters) -> Any = { ConfigPreferences(get<Context>()) }
