/*
 * Forwards every boosts-carousel result, whatever its state, to the listener wrapped in a
 * boosts-carousel action.
 */
package app.store

import app.data2.OperationResult
import edr.EdrBoostsCarouselUi

class BoostsCarouselStateMapper2(private val listener : (Any) -> Any) : (
    (OperationResult<EdrBoostsCarouselUi>) -> Unit
) {

    override fun invoke(appValue: OperationResult<EdrBoostsCarouselUi>) {
        listener(EdrAction.BoostsCarouselStateChanged(appValue))
    }
}
