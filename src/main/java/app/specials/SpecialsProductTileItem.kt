package app.specials

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.specials.epoxy.ArticleInteractionListener
import app.specials2.SpecialsUiState
import app.ui.home.ProductStampTile
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

internal class SpecialsProductTileItem(
	private val products: List<ProductStampPresentationModel>,
	private val state: SpecialsUiState.SpecialsData,
	private val callbacks: ArticleInteractionListener,
	private val modifier: Modifier,
) {
	@Composable
	fun Render(index: Int) {
		// index must lie within products, or this lookup throws.
		val model = products[index]
		val addToTrolleyState = model.a(state.addToTrolleyRequestState)
		val quantity = state.mappingTables.b[model.k]
		val listName = model.f(state.shoppingListNameMap)

		// Highlight only when a selected uid exists and equals model.q; with no selection the
		// result is false.
		ProductStampTile(
			product = model,
			interactionListener = callbacks,
			testTag = "specialsProductTileAddToListButton",
			modifier = modifier,
			shouldHighlight = state.selectedProductStampUid?.let { model.q == it } ?: false,
			addToTrolleyRequestState = addToTrolleyState,
			shoppingListQuantity = quantity,
			listName = listName,
		)
	}
}
