/*
 * Koin definition that builds ProductInfoViewModel from three caller-supplied parameters plus the
 * list repository, trolley manager and app store.
 */
package app.di

import app.productinfo.ProductInfoViewModel
import app.stamp.ProductStampDetails
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import org.koin.core.definition.Definition

/**
 * Parameters bind by position, and the third one, a Boolean, is passed on as isFromSearch.
 */
val ProductInfoViewModelDefinition: Definition<ProductInfoViewModel> = { (stampDetails: ProductStampDetails, source: EventSource, isPreviewMode: Boolean) ->
    ProductInfoViewModel(
        articleDetailsPresentationModel = stampDetails,
        eventSource = source,
        isFromSearch = isPreviewMode,
        listRepository = get(),
        shoppingTrolleyManager = get(),
        appStore = get()
    )
}
