/*
 * Commands the fragment observes to open the store selector or show details for one product.
 */
package app.productlocator

import app.stamp.ProductStampDetails

sealed class ProductLocatorEvent {
    object ShowStoreSelector : ProductLocatorEvent()
    data class ShowMoreInfo(
        val articleDetailsPresentationModel: ProductStampDetails
    ) : ProductLocatorEvent()
}
