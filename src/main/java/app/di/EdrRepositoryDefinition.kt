/*
 * Koin definition that registers the concrete EdrRepositoryImpl type, built from three injected
 * collaborators.
 */
package app.di

import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepositoryImpl
import org.koin.core.definition.Definition

val EdrRepositoryDefinition: Definition<EdrRepositoryImpl> = {
    EdrRepositoryImpl(
        edrApiService = get(),
        edrRepoUtil = get(),
        coreAnalytics = get()
    )
}
