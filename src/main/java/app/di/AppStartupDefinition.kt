/*
 * Koin definition that builds a new AppStartup with no injected dependencies.
 */
package app.di

import firestore.AppStartup
import org.koin.core.definition.Definition

val AppStartupDefinition: Definition<AppStartup> = {
    AppStartup()
}
