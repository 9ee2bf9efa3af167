/*
 * Koin definition that bundles six resolved dependencies, from specials and trolley data to
 * location subscriptions, into one RepositoryRegistry.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data2.CncDataSource
import app.data2.CustomerDetailsRepository
import app.data2.RepositoryRegistry
import app.data2.SpecialsRepository
import app.data2.TrolleyRepository
import eta.tracking.LocationSubscriptionManager
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository

/**
 * Each get runs only when this lambda is invoked, so a missing binding fails only when the
 * registry is first resolved; the argument order follows the constructor.
 */
internal val OrderRepositoryDefinition: Scope.(DefinitionParameters) -> Any = {
    RepositoryRegistry(
        get<SpecialsRepository>(),
        get<TrolleyRepository>(),
        get<CustomerDetailsRepository>(),
        get<EdrRepository>(),
        get<CncDataSource>(),
        get<LocationSubscriptionManager>(),
    )
}
