/*
 * Renders one lazy-list entry: a WeeklyMailerCard inset 16dp horizontally whose taps go to the
 * constructor callback, followed by 32dp of vertical space.
 */
package app.specials

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ActionButtonItem(private val onClick: () -> Unit) {
	@Composable
	fun LazyItemScope.Render() {
		WeeklyMailerCard(
			modifier = Modifier
				.padding(horizontal = 16.dp),
			onClick = onClick,
		)
		// The gap comes after the card, separating it from the next list entry.
		Spacer(
			modifier = Modifier.height(32.dp),
		)
	}
}
