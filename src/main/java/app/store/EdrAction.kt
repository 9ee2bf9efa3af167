/*
 * Defines the actions the EDR reducer handles: each data class carries one OperationResult that
 * replaces the matching slice of EdrState, while ResetEdrState carries nothing and restores the
 * whole state.
 */
package app.store

import app.data2.OperationResult
import edr.EdrBoostsCarouselUi
import edr.EdrBoostsUi
import edr.EdrCardUi
import edr.EdrCombinedBoostsUi
import edr.EdrPointsUi

sealed class EdrAction {
    data class PointsStateChanged(val state: OperationResult<EdrPointsUi>) : EdrAction()
    data class BoostsStateChanged(val state: OperationResult<EdrBoostsUi>) : EdrAction()
    data class CardStateChanged(val state: OperationResult<EdrCardUi>) : EdrAction()
    data class BoostsCarouselStateChanged(val state: OperationResult<EdrBoostsCarouselUi>) : EdrAction()
    data object ResetEdrState : EdrAction()
    data class EdrCombinedBoostsStateChanged(val state: OperationResult<EdrCombinedBoostsUi>) : EdrAction()
}
