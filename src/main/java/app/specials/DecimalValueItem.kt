/*
 * Renders a lazy-list entry that hands the stored Double to renderSavingsBanner inset 16dp
 * horizontally, then adds a 16dp spacer; no formatting or rounding happens here.
 */
package app.specials

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class DecimalValueItem(private val value: Double) {
	@Composable
	fun LazyItemScope.Render() {
		renderSavingsBanner(
			savings = value,
			modifier = Modifier
				.padding(horizontal = 16.dp),
		)
		Spacer(
			modifier = Modifier.height(16.dp),
		)
	}
}
