package app.store

import app.data2.OperationResult
import edr.EdrCardUi

/**
 * Wraps each result, whatever its state, in a card action for the listener.
 */
class CardStateMapper(private val listener : (Any) -> Any) : (
    (OperationResult<EdrCardUi>) -> Unit
) {

    override fun invoke(appValue: OperationResult<EdrCardUi>) {
        listener(EdrAction.CardStateChanged(appValue))
    }
}
