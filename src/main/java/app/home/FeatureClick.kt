/*
 * Click handler that wraps the D2B order's getD2bStatus() result in NotifyClicked and passes it
 * on.
 */
package app.home

import app.pickup.D2bOrderPresentationModel

class FeatureClick(
    private val onClick: (HomeEvent) -> Unit,
    private val feature: D2bOrderPresentationModel,
) : () -> Unit {

    override fun invoke() {
        val event = HomeEvent.NotifyClicked(feature.getD2bStatus())
        onClick(event)
    }
}
