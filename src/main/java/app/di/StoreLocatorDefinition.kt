package app.di

import app.popularitems.ProductQuantityController
import org.koin.core.definition.Definition

/**
 * Injects a single [ProductQuantityController].
 */
private val StoreLocatorDefinition: Definition<ProductQuantityController> = {
    ProductQuantityController(get(), get())
}
