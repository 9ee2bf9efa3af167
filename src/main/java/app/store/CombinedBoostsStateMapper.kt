/*
 * Wraps each combined-boosts result in a combined-boosts action and hands it to the listener,
 * ignoring the listener's return value.
 */
package app.store

import app.data2.OperationResult
import edr.EdrCombinedBoostsUi

class CombinedBoostsStateMapper(private val listener : (Any) -> Any) : (
    (OperationResult<EdrCombinedBoostsUi>) -> Unit
) {

    override fun invoke(appValue: OperationResult<EdrCombinedBoostsUi>) {
        listener(EdrAction.EdrCombinedBoostsStateChanged(appValue))
    }
}
