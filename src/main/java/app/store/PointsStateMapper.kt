package app.store

import app.data2.OperationResult
import edr.EdrCombinedBoostsUi

/**
 * Wraps each cached-boosts result in a combined-boosts action and forwards it.
 */
class PointsStateMapper(private val listener : (Any) -> Any) : (
    (OperationResult<EdrCombinedBoostsUi>) -> Unit
) {

    override fun invoke(appValue: OperationResult<EdrCombinedBoostsUi>) {
        listener(EdrAction.EdrCombinedBoostsStateChanged(appValue))
    }
}
