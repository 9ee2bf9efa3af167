/*
 * Renders a lazy-list item showing the EDR points tile, fed the given points data and the login,
 * error, loading and online flags read from the home UI state.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import edr.EdrPointsUi

class CampaignHeaderItem(
    private val state: HomeUiState,
    private val items: EdrPointsUi,
    private val onClick: (HomeEvent) -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        EdrTile(
            edrPointsUi = items,
            isLoggedIn = state.isLoggedIn,
            isError = state.isEdrPointsError,
            isLoading = state.isEdrPointsLoading,
            isNetworkAvailable = state.isOnline,
            onClick = onClick
        )
    }
}
