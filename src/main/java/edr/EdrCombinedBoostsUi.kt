/*
 * Pairs the full and carousel boost states with a flag for the error dialog.
 */
package edr

data class EdrCombinedBoostsUi(
    val allBoosts: EdrBoostsUi? = null,
    val carouselBoosts: EdrBoostsCarouselUi? = null,
    val showBoostErrorDialog: Boolean = false,
) {
    /**
     * Returns null when neither state is loaded, whatever the value of showBoostErrorDialog.
     */
    fun nullIfEmpty(): EdrCombinedBoostsUi? =
        if (allBoosts == null && carouselBoosts == null) null else this
}
