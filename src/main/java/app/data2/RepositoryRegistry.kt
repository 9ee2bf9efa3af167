package app.data2

import eta.tracking.LocationSubscriptionManager
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository

/**
 * Registry of the data repositories and services.
 */
data class RepositoryRegistry(
    val specialsRepository: SpecialsRepository,
    val trolleyRepository: TrolleyRepository,
    val customerDetailsRepository: CustomerDetailsRepository,
    val edrRepository: EdrRepository,
    val localzDataManager: CncDataSource,
    val deliveryLocationService: LocationSubscriptionManager
)
