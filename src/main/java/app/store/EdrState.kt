/*
 * Holds one OperationResult per EDR section, and every field defaults to Idle; as a data class, it
 * is changed by the reducer only by copying with a single field replaced.
 */
package app.store

import app.data2.OperationResult
import edr.EdrBoostsCarouselUi
import edr.EdrBoostsUi
import edr.EdrCardUi
import edr.EdrCombinedBoostsUi
import edr.EdrPointsUi

data class EdrState(
    val points: OperationResult<EdrPointsUi> = OperationResult.Idle,
    val boosts: OperationResult<EdrBoostsUi> = OperationResult.Idle,
    val card: OperationResult<EdrCardUi> = OperationResult.Idle,
    val boostsCarousel: OperationResult<EdrBoostsCarouselUi> = OperationResult.Idle,
    val boostsCombined: OperationResult<EdrCombinedBoostsUi> = OperationResult.Idle,
) {
    companion object {
        val INITIAL = EdrState()
    }
}
