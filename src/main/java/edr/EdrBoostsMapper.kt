/*
 * Maps the full boosts data model into EdrBoostsUi, splitting it into product and other offer
 * sections whose boosts each pass through toBoostModel.
 */
package edr

import nz.co.ixletro.clickcollect.common.data.model.edr.EdrBoosts
import nz.co.ixletro.clickcollect.main.rewards.model.toBoostModel

/**
 * Both in-progress flags, isAllBoosting and isBoostAllButtonDisabled, start false. Only the
 * product section keeps boostCount and refreshCount, since OtherOffersUi has no count fields.
 */
internal fun EdrBoosts.toUi(): EdrBoostsUi =
    EdrBoostsUi(
        isAllBoosted = isAllBoosted,
        isAllBoosting = false,
        isBoostAllButtonDisabled = false,
        productBoosts = EdrBoostsUi.ProductOffersUi(
            isAllBoosted = productOffers.isAllBoosted,
            hasBoosts = productOffers.hasBoosts,
            boostCount = productOffers.boostCount,
            refreshCount = productOffers.refreshCount,
            boosts = productOffers.boosts.map { it.toBoostModel() },
        ),
        otherBoosts = EdrBoostsUi.OtherOffersUi(
            isAllBoosted = otherOffers.isAllBoosted,
            hasBoosts = otherOffers.hasBoosts,
            boosts = otherOffers.boosts.map { it.toBoostModel() },
        ),
    )
