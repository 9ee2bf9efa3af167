/*
 * Binds an order's step list onto the track-my-order progress view. It marks each step as done,
 * active or pending relative to the presentation model's current step.
 */
package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoInternalViewState
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel

abstract class OrderProgressBase : VerticalSpacingModel<TrackMyOrderHolder>() {
    lateinit var presentationModel: OrderPresentationModel

    override fun bind(holder: TrackMyOrderHolder) {
        super.bind(holder)
        val model = presentationModel
        with(holder.tmoProgressView) {
            // setStates has to run first, so that states and stateViews below match the new steps.
            setStates(model.steps())
            val newTmoState = model.currentStep()
            // With four steps and the current one at index 2, the marks are DONE, DONE, ACTIVE,
            // PENDING. If the current step is not in states, indexOf gives -1 and every step is
            // PENDING.
            val currentIndex = states.indexOf(newTmoState)
            states.forEachIndexed { index, _ ->
                val state = when {
                    index < currentIndex -> TmoInternalViewState.DONE
                    index == currentIndex -> TmoInternalViewState.ACTIVE
                    else -> TmoInternalViewState.PENDING
                }
                stateViews[index].updateViewState(state, false)
            }
        }
    }
}
