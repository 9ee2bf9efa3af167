/*
 * Renders a whole specials section as one outer lazy-list entry: a PaddedLazyRow with 16dp
 * horizontal content padding, followed by a 32dp spacer. The row's contents come from
 * SpecialsCarouselContent. The section, state and callbacks given here are passed to it unchanged,
 * and it hands them on to each product tile.
 */
package app.specials

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.bottomsheet.PaddedLazyRow
import app.specials.epoxy.ArticleInteractionListener
import app.specials2.SpecialsUiState
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

internal class SpecialsCarouselSection(
	private val section: Pair<String, List<ProductStampPresentationModel>>,
	private val state: SpecialsUiState.SpecialsData,
	private val callbacks: ArticleInteractionListener,
) {
	@Composable
	fun LazyItemScope.Render() {
		PaddedLazyRow(
			contentPadding = PaddingValues(horizontal = 16.dp),
		) { modifier, maxWidth, availableWidthForItem ->
			with(
				SpecialsCarouselContent(
					section = section,
					state = state,
					callbacks = callbacks,
				)
			) {
				// with() brings RowContent, a LazyListScope extension declared inside
				// SpecialsCarouselContent, into scope, so it runs against the row's list scope
				// with the modifier and widths PaddedLazyRow supplies.
				RowContent(modifier, maxWidth, availableWidthForItem)
			}
		}
		Spacer(
			modifier = Modifier.height(32.dp),
		)
	}
}
