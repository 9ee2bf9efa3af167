/*
 * Koin definition that builds AppStore from seven positional dependencies resolved by type.
 */
package app.di

import app.state.AppStore
import org.koin.core.definition.Definition

val WebshopSingleDefinition: Definition<AppStore> = {
    AppStore(get(), get(), get(), get(), get(), get(), get())
}
