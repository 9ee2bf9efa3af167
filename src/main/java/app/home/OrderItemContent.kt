/*
 * Renders the campaign tile at a given list index by passing that tile's text, colours and image
 * settings to CampaignTile, with the index forwarded as viewIndex.
 */
package app.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.home.CampaignTile
import app.ui.home.LayoutDimens
import campaign.CampaignTileUi

internal class OrderItemContent(
    private val items: List<CampaignTileUi>,
    private val onItemClick: (CampaignTileUi) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing throws if index is outside 0 until items.size. OrderListBuilder passes the list
        // size as the row count, so indices stay in range.
        val item = items[index]
        // Vertical padding is half of LayoutDimens.padding on each side, so two stacked tiles end
        // up one full LayoutDimens.padding apart. onClick is a lambda only when externalUrl is
        // non-null; otherwise null is passed.
        CampaignTile(
            titleText = item.titleText,
            titleTextColour = item.titleTextColour,
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = LayoutDimens.padding / 2
            ),
            bodyText = item.bodyText,
            bodyTextColour = item.bodyTextColour,
            backgroundColour = item.backgroundColour,
            imageBackgroundColour = item.imageBackgroundColour,
            imageUrl = item.imageUrl,
            imageScalingType = item.imageScalingType,
            imagePadding = item.imagePadding,
            viewIndex = index,
            onClick = if (item.externalUrl != null) {
                { onItemClick(item) }
            } else null
        )
    }
}
