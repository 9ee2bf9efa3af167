/*
 * Fills the home screen's lazy list in a fixed order: single header and content items, then one
 * row per campaign tile, then footer items. The order of the calls below is the order on screen.
 * Each renderer is built fresh inside its item lambda from the shared state and onEvent callback.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListScope
import app.specials.epoxy.ArticleInteractionListener
import campaign.CampaignTileUi
import edr.EdrPointsUi

internal class OrderListBuilder(
    private val state: HomeUiState,
    private val onEvent: (HomeEvent) -> Unit,
    private val config: EdrPointsUi,
    private val onOrderSelected: (CampaignTileUi) -> Unit,
    private val actions: ArticleInteractionListener
) : Function1<LazyListScope, Unit> {
     override operator fun invoke(scope: LazyListScope) {
        with(scope) {
            item { ScreenContentRenderer(state, onEvent).invoke() }
            item { ItemRendererDChanged(state).invoke() }
            item { with(ItemRendererE(state)) { invoke() } }
            item { ReceiptContentWrapper(state, onEvent).invoke() }
            item { ActionButtonItem(onEvent).invoke(this) }
            item { CampaignHeaderItem(state, config, onEvent).invoke(this) }
            item { OrderListItem(state, onEvent).invoke(this) }
            // The row count is campaignTiles.size, so every index handed to OrderItemContent is
            // valid. Because key is null, rows are identified by their position.
            items(state.campaignTiles.size, key = null, contentType = IndexLookup(state.campaignTiles)) { index ->
                OrderItemContent(state.campaignTiles, onOrderSelected).invoke(this, index)
            }
            item { OrderFooterItem(state, onEvent, actions).invoke(this) }
            item { with(WeeklyMailerTileItem(onEvent)) { invoke() } }
            item { ContentRenderer(state, onEvent).invoke() }
        }
    }
}
