/*
 * Renders an ErrorState inset 16dp horizontally, then 16dp of space, with enabled becoming
 * retryEnabled and onClick attached to onTapToRetryClick.
 */
package app.specials

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class ToggleRowItem(
	private val enabled: Boolean,
	private val onClick: () -> Unit,
) {
	@Composable
	fun LazyItemScope.Render() {
		// The retry flag is fixed at construction, so a new instance is needed to change it.
		ErrorState(
			retryEnabled = enabled,
			modifier = Modifier
				.padding(horizontal = 16.dp),
			onTapToRetryClick = onClick,
		)
		Spacer(
			modifier = Modifier.height(16.dp),
		)
	}
}
