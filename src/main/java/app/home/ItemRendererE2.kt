/*
 * Renders NoInternetTile, passing enabled as its isOnline value and forwarding onClick unchanged.
 */
package app.home

import androidx.compose.runtime.Composable

private class ItemRendererE2(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        NoInternetTile(
            isOnline = enabled,
            onClick = onClick
        )
    }
}
