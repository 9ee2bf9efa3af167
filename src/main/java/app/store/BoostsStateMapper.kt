/*
 * Forwards every boosts result, whatever its state, to the listener as a boosts action.
 */
package app.store

import app.data2.OperationResult
import edr.EdrBoostsUi

class BoostsStateMapper(private val listener : (Any) -> Any) : (
    (OperationResult<EdrBoostsUi>) -> Unit
) {

    override fun invoke(appValue: OperationResult<EdrBoostsUi>) {
        listener(EdrAction.BoostsStateChanged(appValue))
    }

}
