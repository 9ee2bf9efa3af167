package app.store

import app.data2.OperationResult
import edr.EdrPointsUi

/**
 * Wraps each points result in a points action and forwards it.
 */
class PointsStateMapper(private val listener : (Any) -> Any) : (
    (OperationResult<EdrPointsUi>) -> Unit
) {

    override fun invoke(appValue: OperationResult<EdrPointsUi>) {
        listener(EdrAction.PointsStateChanged(appValue))
    }
}
