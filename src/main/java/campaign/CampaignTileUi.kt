/*
 * Immutable display model for a campaign tile. The title, its colour and the background colour are
 * required, while body, link, image and image styling fields may be null.
 */
package campaign

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

data class CampaignTileUi(
    val titleText: String,
    val titleTextColour: Color,
    val bodyText: String?,
    val bodyTextColour: Color?,
    val externalUrl: String?,
    val backgroundColour: Color,
    val imageBackgroundColour: Color?,
    val imageUrl: String?,
    val imageScalingType: ContentScale?,
    val imagePadding: Int
)
