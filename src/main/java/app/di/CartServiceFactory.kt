/*
 * Koin definition creating a SuggestionsRepository whose four arguments Koin resolves by type.
 */
package app.di

import app.popularitems.SuggestionsRepository
import org.koin.core.definition.Definition

internal object CartServiceFactory {
        val instance: Definition<SuggestionsRepository> = { SuggestionsRepository(get(), get(), get(), get()) }
}
