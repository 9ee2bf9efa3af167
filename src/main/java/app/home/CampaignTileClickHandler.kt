/*
 * Records an analytics event carrying the tapped campaign tile's position, then asks for its
 * external URL to be opened in the browser.
 */
package app.home

import app.home.analytics.HomeAnalyticsEvent
import campaign.CampaignTileUi

class CampaignTileClickHandler(
    private val viewModel: CheckoutViewModel
) : (CampaignTileUi) -> Unit {
    override fun invoke(campaignTile: CampaignTileUi) {
        // The position is one-based: the first tile gives 1, and a tile missing from the current
        // list gives -1 + 1 = 0.
        val homeTileIndex = viewModel.state.value.campaignTiles.indexOf(campaignTile) + 1
        viewModel.service.trackEvent(
            HomeAnalyticsEvent.CampaignTileEvent(homeTileIndex)
        )

        // With no URL, only the tracking happens.
        campaignTile.externalUrl?.let { url ->
            viewModel.launchAction(
                eventSender = viewModel.actionChannel,
                event = HomeEvent.OpenUrlInBrowser(url)
            )
        }
    }
}
