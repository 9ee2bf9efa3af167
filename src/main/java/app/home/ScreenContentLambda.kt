/*
 * Draws the home screen body as a lazy column that takes the scaffold's padding. It passes the
 * state, both callbacks, the header and the listener into OrderListBuilder, and that builder
 * supplies the items.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.fonts.AppColors
import app.specials.epoxy.ArticleInteractionListener
import app.ui.markAsTestable
import campaign.CampaignTileUi
import edr.EdrPointsUi

class ScreenContentLambda(
    private val state: HomeUiState,
    private val onAction: (HomeEvent) -> Unit,
    private val header: EdrPointsUi,
    private val onEvent: (CampaignTileUi) -> Unit,
    private val modifier: ArticleInteractionListener,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The background is set before the padding, so it fills the whole area, padding included,
        // while the items are inset. markAsTestable is applied last.
        LazyColumn(
            modifier = Modifier
                .background(AppColors.homeBackground, RectangleShape)
                .padding(paddingValues)
                .markAsTestable(),
            content = OrderListBuilder(state, onAction, header, onEvent, modifier)
        )
    }
}
