/*
 * Renders one lazy list item as a ProductStampTile. The index picks a model, and the shared lookup
 * maps and list ids supply its trolley request state, quantity and in-list flag.
 */
package app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.specials.epoxy.ArticleInteractionListener
import app.trolley.TrolleyState
import nz.co.ixletro.clickcollect.common.data.model.ProductQuantity
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

class ProductStampItemRenderer(
    private val models: List<ProductStampPresentationModel>,
    private val selectedIndex: Int?,
    private val trolleyStates: Map<String, TrolleyState>,
    private val quantities: Map<String, ProductQuantity>,
    private val listIds: List<String>,
    private val articleListener: ArticleInteractionListener,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = models[index]

        // Highlighting compares against the model's own position, not the list index: with
        // selectedIndex 3, the item whose position is 3 is highlighted wherever it sits in models,
        // and null highlights nothing.
        val highlighted = if (selectedIndex == null) {
            false
        } else {
            item.position == selectedIndex
        }
        val addToTrolleyRequestState = item.addToTrolleyRequestState(trolleyStates)
        // Products absent from the map get a null quantity.
        val quantity = quantities[item.productId]
        val addedLocally = item.isInAnyList(listIds)
        ProductStampTile(
            model = item,
            articleInteractionListener = articleListener,
            addToListTestTagId = "specialsProductTileAddToListButton",
            highlighted = highlighted,
            modifier = modifier,
            addedLocally = addedLocally,
            addToTrolleyRequestState = addToTrolleyRequestState,
            quantity = quantity,
        )
    }
}
