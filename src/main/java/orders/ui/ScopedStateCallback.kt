/*
 * On invoke, reads the model's CTA action at that moment and passes it to the callback.
 */
package orders.ui

import app.pickup.PickupOrderPresentationModel

internal class ScopedStateCallback(
    private val f: (OrderNotification) -> Unit,
    private val cfg: PickupOrderPresentationModel
) : Function0<Unit> {
    override fun invoke() {
        f(cfg.getCtaAction())
    }
}
