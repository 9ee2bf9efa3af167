/*
 * Builds the home screen's campaign tiles from two JSON config strings on the home-tiles provider
 * in the app store's config state, then writes them into the view model's mutable state. The
 * callback argument is ignored; each call re-reads both strings and replaces campaignTiles as a
 * whole.
 */
package app.home

import androidx.compose.ui.graphics.Color as ColorValue
import androidx.compose.ui.layout.ContentScale
import app.util.parseHexColor
import campaign.CampaignTileUi
import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.common.data.model.CampaignTileConfig

class CampaignTilesLoader(private val stateHolder: CheckoutViewModel) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        // With no stores provider or no home-tiles provider the call returns early, and
        // campaignTiles keeps its previous value.
        val homeTilesProvider = stateHolder.appStore.state.configState.refurbishedStoresProvider?.homeTilesProvider
            ?: return

        val gson = homeTilesProvider.gson
        // A blank string yields null for that slot, so it drops out at filterNotNull; a malformed
        // non-blank string makes gson throw. In the mapping, the title colour falls back to
        // Unspecified and the background to Transparent when the value is absent or parseHexColor
        // gives null, and imagePadding falls back to 0; AspectFill maps to Crop, while AspectFit
        // and any other value, null included, map to Fit.
        val configs = listOf(
            if (homeTilesProvider.campaignTile1.isNotBlank()) {
                gson.fromJson(homeTilesProvider.campaignTile1, CampaignTileConfig::class.java)
            } else {
                null
            },
            if (homeTilesProvider.campaignTile2.isNotBlank()) {
                gson.fromJson(homeTilesProvider.campaignTile2, CampaignTileConfig::class.java)
            } else {
                null
            },
        )

        // At most two enabled campaign tiles are shown
        val uiList = configs
            .filterNotNull()
            .filter { it.enabled }
            .take(2)
            .map { config ->
                CampaignTileUi(
                    titleText = config.titleText,
                    titleTextColour = config.titleTextColour.parseHexColor()
                        ?: ColorValue.Unspecified,
                    bodyText = config.bodyText,
                    bodyTextColour = config.bodyTextColour?.parseHexColor(),
                    externalUrl = config.externalUrl,
                    backgroundColour = config.backgroundColour?.parseHexColor().let { color ->
                        if (config.backgroundColour != null && color != null) color
                        else ColorValue.Transparent
                    },
                    imageBackgroundColour = config.imageBackgroundColour?.parseHexColor(),
                    imageUrl = config.imageUrl,
                    imageScalingType = when (config.imageScalingType) {
                        "AspectFill" -> ContentScale.Crop
                        "AspectFit" -> ContentScale.Fit
                        else -> ContentScale.Fit
                    },
                    imagePadding = config.imagePadding ?: 0,
                )
            }
        // update applies the copy against the latest state, so fields changed by other writers
        // meanwhile are kept.
        stateHolder.mutableState.update { state ->
            state.copy(
                campaignTiles = uiList,
            )
        }
    }
}
