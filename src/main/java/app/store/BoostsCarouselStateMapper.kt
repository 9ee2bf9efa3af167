/*
 * Forwards every combined-boosts result, whatever its state, to the listener wrapped in a
 * combined-boosts action.
 */
package app.store

import app.data2.OperationResult
import edr.EdrCombinedBoostsUi

class BoostsCarouselStateMapper(private val listener : (Any) -> Any) : (
    (OperationResult<EdrCombinedBoostsUi>) -> Unit
) {

    override fun invoke(appValue: OperationResult<EdrCombinedBoostsUi>) {
        listener(EdrAction.EdrCombinedBoostsStateChanged(appValue))
    }
}
