/*
 * Converts the carousel data model into UI state, renaming boostCount to totalBoosts and mapping
 * each boost in order through toBoostModel.
 */
package edr

import nz.co.ixletro.clickcollect.common.data.model.edr.EdrBoostsCarousel
import nz.co.ixletro.clickcollect.main.rewards.model.toBoostModel

internal fun EdrBoostsCarousel.toUi(): EdrBoostsCarouselUi =
    EdrBoostsCarouselUi(
        hasBoosts = hasBoosts,
        totalBoosts = boostCount,
        boosts = boosts.map { it.toBoostModel() },
    )
