/*
 * Koin definition that builds ListRepository from four positional dependencies resolved by type.
 */
package app.di

import app.popularitems.ListRepository
import org.koin.core.definition.Definition

val ListRepositoryDefinition: Definition<ListRepository> = {
    ListRepository(get(), get(), get(), get())
}
