/*
 * Click handler that passes its stored campaign tile to onItemClick.
 */
package app.home

import campaign.CampaignTileUi

class ItemClickAction(val onItemClick: (CampaignTileUi) -> Unit, val item: CampaignTileUi) : () -> Unit {

    override fun invoke() {
        onItemClick(item)
    }
}
