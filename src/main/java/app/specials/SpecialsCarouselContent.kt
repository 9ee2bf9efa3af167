/*
 * Emits one lazy-row item per product in the section's list, and each item draws its product
 * through SpecialsProductTileItem at that index. Items carry no keys. Their content type comes
 * from IndexedItemMapper over NullKeyLambda, so every product maps to null.
 */
package app.specials

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.specials.epoxy.ArticleInteractionListener
import app.specials2.SpecialsUiState
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

/** Carousel contents for a specials section: one product tile per product. */
internal class SpecialsCarouselContent(
	private val section: Pair<String, List<ProductStampPresentationModel>>,
	private val state: SpecialsUiState.SpecialsData,
	private val callbacks: ArticleInteractionListener,
) {
	fun LazyListScope.RowContent(
		modifier: Modifier,
		maxWidth: Dp,
		availableWidthForItem: Dp,
	) {
		val products = section.second
		// With key null, Compose identifies items by position; an empty product list emits no
		// items at all.
		items(
			count = products.size,
			key = null,
			contentType = IndexedItemMapper(
				mapper = NullKeyLambda,
				items = products,
			),
			itemContent = { index ->
				SpecialsProductTileItem(products, state, callbacks, modifier).Render(index)
			},
		)
	}
}
