/*
 * Renders EverydayRewardsSection inset 16dp horizontally, wiring onClick to onViewAllSpecialsClick
 * and the String callback onValueChange to onViewAllEverydayRewardsBoostsClick; no spacer follows.
 */
package app.specials

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class TextInputItem(
	private val onClick: () -> Unit,
	private val onValueChange: (String) -> Unit,
) {
	@Composable
	fun LazyItemScope.Render() {
		EverydayRewardsSection(
			modifier = Modifier
				.padding(horizontal = 16.dp),
			onViewAllSpecialsClick = onClick,
			onViewAllEverydayRewardsBoostsClick = onValueChange,
		)
	}
}
