package nz.co.ixletro.clickcollect.common.data.model

/**
 * One home campaign tile (remote config "home_campaign_tile_1" / "_2", read with Gson). Colours
 * are hex strings; the image scaling type is "AspectFill" or "AspectFit".
 */
data class CampaignTileConfig(
    val enabled: Boolean = false,
    val titleText: String = "",
    val titleTextColour: String = "",
    val bodyText: String? = null,
    val bodyTextColour: String? = null,
    val externalUrl: String? = null,
    val backgroundColour: String? = null,
    val imageBackgroundColour: String? = null,
    val imageUrl: String? = null,
    val imageScalingType: String? = null,
    val imagePadding: Int? = null,
)
