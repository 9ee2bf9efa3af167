/*
 * On invoke, reads the model's D2B status at that moment and passes it to the callback.
 */
package orders.ui

import app.pickup.D2bOrderPresentationModel

internal class StateCallback(
    private val f: (OrderNotification) -> Unit,
    private val cfg: D2bOrderPresentationModel
) : Function0<Unit> {
    override fun invoke() {
        f(cfg.getD2bStatus())
    }
}
