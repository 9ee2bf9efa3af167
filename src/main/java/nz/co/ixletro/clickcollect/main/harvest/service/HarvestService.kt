/*
 * Interface for recording Harvest analytics events, suspending until ready, reading status, title
 * and active flag, and marking what's-new seen.
 */
package nz.co.ixletro.clickcollect.main.harvest.service

interface HarvestService
{

    fun trackAnalytics(analytic: HarvestAnalytics)

    suspend fun awaitReady()

    val harvestStatus: String

    val harvestTitle: String

    val isHarvestActive: Boolean

    fun markWhatsNewSeen()

    enum class HarvestAnalytics
    {
        WHATS_NEW_CLOSE,
        WHATS_NEW_OK,
        HARVEST_TILE
    }
}
