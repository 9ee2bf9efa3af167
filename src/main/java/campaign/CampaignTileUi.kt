package campaign

import e1.e1_2
import r1.f_2

/**
 * Title and background colour are required; body, link and image fields may be null.
 */
data class CampaignTileUi(
    val titleText: String,
    val titleTextColour: e1_2,
    val bodyText: String?,
    val bodyTextColour: e1_2?,
    val externalUrl: String?,
    val backgroundColour: e1_2,
    val imageBackgroundColour: e1_2?,
    val imageUrl: String?,
    val imageScalingType: f_2?,
    val imagePadding: Int
)
