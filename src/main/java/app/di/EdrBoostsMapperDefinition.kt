/*
 * Koin definition that builds EdrBoostsMapper from a single type-resolved dependency.
 */
package app.di

import app.edr.EdrBoostsMapper
import org.koin.core.definition.Definition

val EdrBoostsMapperDefinition: Definition<EdrBoostsMapper> = {
    EdrBoostsMapper(get())
}
