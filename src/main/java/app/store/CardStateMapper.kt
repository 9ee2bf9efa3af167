package app.store

import app.data2.OperationResult
import edr.EdrCombinedBoostsUi

/**
 * Wraps each result, whatever its state, in a combined-boosts action for the listener.
 */
class CardStateMapper(private val listener : (Any) -> Any) : (
    (OperationResult<EdrCombinedBoostsUi>) -> Unit
) {

    override fun invoke(appValue: OperationResult<EdrCombinedBoostsUi>) {
        listener(EdrAction.EdrCombinedBoostsStateChanged(appValue))
    }
}
