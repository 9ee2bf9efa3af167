/*
 * Bundles the callbacks a product tile fires for more info, list, trolley and quantity actions,
 * each taking the presentation model, except the quantity update, which takes a
 * ProductQuantityUpdate. Two instances compare equal only when they hold the same lambda
 * instances.
 */
package app.specials.epoxy

import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

data class ArticleInteractionListener(
    val moreInfoSelected: (ProductStampPresentationModel) -> Unit,
    val addToListSelected: (ProductStampPresentationModel) -> Unit,
    val removeFromListSelected: (ProductStampPresentationModel) -> Unit,
    val addToTrolleySelected: (ProductStampPresentationModel) -> Unit,
    val onProductQuantityUpdate: (ProductQuantityUpdate) -> Unit,
    val onProductQuantityIncreased: (ProductStampPresentationModel) -> Unit,
    val onProductQuantityDecreased: (ProductStampPresentationModel) -> Unit,
)
