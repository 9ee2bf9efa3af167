/*
 * Renders a section's title row in the outer list: the first element of the section pair goes
 * through TextBlock, inset 16dp horizontally, followed by 16dp of space. The pair's product list
 * is not read here.
 */
package app.specials

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

internal class SpecialsSectionHeader(private val section: Pair<String, List<ProductStampPresentationModel>>) {
	@Composable
	fun LazyItemScope.Render() {
		TextBlock(
			modifier = Modifier
				.padding(horizontal = 16.dp),
			text = section.first,
		)
		Spacer(
			modifier = Modifier.height(16.dp),
		)
	}
}
