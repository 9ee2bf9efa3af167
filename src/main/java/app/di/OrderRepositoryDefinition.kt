package app.di

import app.data2.CncDataSource
import app.data2.CustomerDetailsRepository
import app.data2.RepositoryRegistry
import app.data2.SpecialsRepository
import app.data2.TrolleyRepository
import eta.tracking.LocationSubscriptionManager
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository
import wk.a_2
import zk.b_2

/**
 * The six arguments are positional, so their order must follow the RepositoryRegistry
 * constructor's parameters.
 */
internal val OrderRepositoryDefinition: b_2.(a_2) -> Any = {
    RepositoryRegistry(
        b(null, SpecialsRepository::class, null),
        b(null, TrolleyRepository::class, null),
        b(null, CustomerDetailsRepository::class, null),
        b(null, EdrRepository::class, null),
        b(null, CncDataSource::class, null),
        b(null, LocationSubscriptionManager::class, null),
    )
}
