/*
 * Click handler that wraps the pickup order's getCtaAction() result in NotifyClicked and sends it
 * to the callback.
 */
package app.home

import app.pickup.PickupOrderPresentationModel

class ReadFieldClick(
    private val onClick: (HomeEvent) -> Unit,
    private val source: PickupOrderPresentationModel,
) : () -> Unit {

    override fun invoke() {
        val event = HomeEvent.NotifyClicked(source.getCtaAction())
        onClick(event)
    }
}
