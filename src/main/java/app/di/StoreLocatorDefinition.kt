package app.di

import app.popularitems.ProductQuantityController
import org.koin.core.definition.Definition

/**
 * Injects a single [ProductQuantityController].
 */
val StoreLocatorDefinition: Definition<ProductQuantityController> = {
    ProductQuantityController(get(), get())
}
