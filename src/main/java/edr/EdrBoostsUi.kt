/*
 * Full boosts screen state: top-level boost-all flags plus separate product and other offer
 * sections, each with its own all-boosted flag and boost list.
 */
package edr

data class EdrBoostsUi(
    val isAllBoosted: Boolean,
    val isAllBoosting: Boolean,
    val isBoostAllButtonDisabled: Boolean,
    val productBoosts: ProductOffersUi,
    val otherBoosts: OtherOffersUi,
) {
    data class ProductOffersUi(
        val isAllBoosted: Boolean,
        val hasBoosts: Boolean,
        val boostCount: Int,
        val refreshCount: Int,
        val boosts: List<EdrBoostSingleUi>,
    )

    data class OtherOffersUi(
        val isAllBoosted: Boolean,
        val hasBoosts: Boolean,
        val boosts: List<EdrBoostSingleUi>,
    )
}
