/*
 * Draws the product at a given index as a ProductStampTile, collecting that tile's per-product
 * state from SpecialsData by article number. The trolley request state, quantity and a locally
 * added flag are looked up for the product. These go to the tile along with the shared modifier
 * and interaction listener.
 */
package app.specials

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.specials.epoxy.ArticleInteractionListener
import app.specials2.SpecialsUiState
import app.data2.OperationResult
import app.trolley.AddToTrolleyRequestState
import app.ui.home.ProductStampTile
import nz.co.ixletro.clickcollect.common.data.model.requests.AddToTrolleyRequest
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

internal class SpecialsProductTileItem(
	private val products: List<ProductStampPresentationModel>,
	private val state: SpecialsUiState.SpecialsData,
	private val callbacks: ArticleInteractionListener,
	private val modifier: Modifier,
) {
	@Composable
	fun Render(index: Int) {
		// index must lie within products; SpecialsCarouselContent sets the item count to
		// products.size, which keeps it in range.
		val model = products[index]
		// When no request is stored for this article, a default is built with 0.0 and null after
		// the article number, an Idle result and false, so the tile always receives a non-null
		// state.
		val addToTrolleyState = state.addToTrolleyRequestState[model.articleNumber]
			?: AddToTrolleyRequestState(AddToTrolleyRequest(model.articleNumber, 0.0, null), OperationResult.Idle, false)
		// quantity is null when the article has no entry in productQuantityMap, and the tile
		// receives that null.
		val quantity = state.mappingTables.productQuantityMap[model.articleNumber]
		// True when any entry's name equals the product description; an empty collection gives
		// false.
		val listName = state.shoppingListNameMap.any { it.name == model.description }

		// Highlight only when a selected uid exists and equals model.descriptionHash; with no selection the
		// result is false.
		ProductStampTile(
			model = model,
			articleInteractionListener = callbacks,
			addToListTestTagId = "specialsProductTileAddToListButton",
			modifier = modifier,
			highlighted = state.selectedProductStampUid?.let { model.descriptionHash == it } ?: false,
			addToTrolleyRequestState = addToTrolleyState,
			quantity = quantity,
			addedLocally = listName,
		)
	}
}
