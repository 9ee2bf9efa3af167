/*
 * Holds the inputs for one EdrTile and renders it when invoked from a composable; every value,
 * including the onAction event sink, is passed through unchanged, so callers settle the loading,
 * error, empty, retry and refreshing flags before building it.
 */
package app.home

import androidx.compose.runtime.Composable
import edr.EdrPointsUi

internal class HomeContentComposable(
    private val state: EdrPointsUi,
    private val isLoading: Boolean,
    private val hasError: Boolean,
    private val isEmpty: Boolean,
    private val showRetry: Boolean,
    private val isRefreshing: Boolean,
    private val onAction: (HomeEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        EdrTile(
            state = state,
            isLoading = isLoading,
            hasError = hasError,
            isEmpty = isEmpty,
            showRetry = showRetry,
            isRefreshing = isRefreshing,
            onAction = onAction
        )
    }
}
