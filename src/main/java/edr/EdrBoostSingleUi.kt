/*
 * Holds the display state of one boost offer. Both mappers in this package fill their boost lists
 * with it through toBoostModel.
 */
package edr

import nz.co.ixletro.clickcollect.main.rewards.model.BoostStatus
import nz.co.ixletro.clickcollect.main.rewards.model.BoostType

/**
 * Omitted flags default to false, the status to NotBoosted and the type to Product, so callers set
 * only the fields that differ.
 */
data class EdrBoostSingleUi(
    val id: String,
    val headingText: String,
    val shortDescriptionText: String,
    val detailedDescriptionText: String,
    val rangeItems: Int,
    val totalLimit: Int,
    val endDate: String,
    val imageUrl: String,
    val termsAndConditions: String,
    val isBoosting: Boolean = false,
    val isBoostDisabled: Boolean = false,
    val isEligibleForShoppingList: Boolean = false,
    val isAddedToShoppingList: Boolean = false,
    val ctaLabel: String,
    val ctaRedirectUrl: String,
    val boostStatus: BoostStatus = BoostStatus.NotBoosted,
    val boostType: BoostType = BoostType.Product,
)
