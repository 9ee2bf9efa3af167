package app.di

import app.data2.OrderRepository
import org.koin.core.definition.Definition

/**
 * Injects a single [OrderRepository] built from the mobile API and the customer session.
 */
val OrderRepositoryDefinition2: Definition<OrderRepository> = {
    OrderRepository(
        mobileApi = get(),
        customerSession = get()
    )
}
