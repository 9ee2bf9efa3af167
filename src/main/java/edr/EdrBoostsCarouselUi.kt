/*
 * Carousel UI state: whether boosts exist, their total and the items.
 */
package edr

data class EdrBoostsCarouselUi(
    val hasBoosts: Boolean,
    val totalBoosts: Int,
    val boosts: List<EdrBoostSingleUi>,
)
