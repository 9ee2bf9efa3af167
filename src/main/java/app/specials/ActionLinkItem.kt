/*
 * Renders one lazy-list entry: a SpecialsCard inset 16dp horizontally, then a 16dp spacer, with
 * the constructor callback wired to onViewAllSpecialsClick.
 */
package app.specials

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class ActionLinkItem(private val onClick: () -> Unit) {
	@Composable
	fun LazyItemScope.Render() {
		// The click lambda is passed through unchanged; this class adds only padding and spacing
		// around the card.
		SpecialsCard(
			modifier = Modifier
				.padding(horizontal = 16.dp),
			onViewAllSpecialsClick = onClick,
		)
		Spacer(
			modifier = Modifier.height(16.dp),
		)
	}
}
