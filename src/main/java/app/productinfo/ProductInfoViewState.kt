/*
 * Holds an immutable snapshot of the product details screen. The view model replaces the snapshot
 * with copies of it, never changing it in place.
 */
package app.productinfo

import app.bottomsheet.AddToTrolleyUiProps
import app.trolley.AddToTrolleyRequestState
import nz.co.ixletro.clickcollect.common.data.model.ProductQuantity
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

/**
 * These defaults are the state shown before init's first updateState, with nothing added and no
 * model.
 */
data class ProductInfoViewState(
    val isSelectedStoreUnderRefurbishment: Boolean = false,
    val isAddingToTrolley: Boolean = false,
    val isAddedToList: Boolean = false,
    val isAddedToListMessageBubbleVisible: Boolean = false,
    val isAddedToTrolleyMessageBubbleVisible: Boolean = false,
    val isAddedToTrolley: Boolean = false,
    val model: ProductStampPresentationModel? = null,
    val productQuantity: ProductQuantity? = null,
    val addToTrolleyRequestState: AddToTrolleyRequestState? = null,
    val addToTrolleyUiProps: AddToTrolleyUiProps = AddToTrolleyUiProps()
)
