/*
 * Turns a list of order presentation models into Epoxy home tiles, choosing a lockers, pickup or
 * delivery tile by model type and wiring each tile's click to the view model's onOrderSelected.
 * Every tile gets the same orders config, read once per build. Pickup tiles also handle a
 * location-change click: it logs an analytics event and launches a check-in coroutine in the view
 * model's scope, replacing any check-in still pending.
 */
package nz.co.ixletro.clickcollect.orders

import com.airbnb.epoxy.TypedEpoxyController
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.logging.Analytics
import nz.co.ixletro.clickcollect.common.logging.OnMyWayButtonEvent
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel
import orders.pickup.CheckInOrderCoroutine
import orders.pickup.OrdersPickupViewModel
import app.orders.presentation.DeliveryOrderPresentation
import app.orders.presentation.PickUpLockerPresentation
import app.orders.presentation.PickUpOrderPresentation
import app.orders.tile.HomeTileOrderDeliveryEpoxyModel
import app.orders.tile.HomeTileOrderLockersEpoxyModel
import app.orders.tile.HomeTileOrderPickUpEpoxyModel
import androidx.lifecycle.viewModelScope

class OrdersController(
    private val viewModel: OrdersPickupViewModel
) : TypedEpoxyController<List<OrderPresentationModel>>() {

    /**
     * The config is read while models are built, so a later config change shows only after the
     * next setData triggers a rebuild.
     */
    override fun buildModels(models: List<OrderPresentationModel>) {
        val config = viewModel.appConfig.ordersConfig.value
        // Ids join a type prefix with the list index, e.g. a pickup model third in the list gets
        // order_pickup_2; models of any other type add no tile.
        models.forEachIndexed { index, presentationModel ->
            when (presentationModel) {
                is PickUpLockerPresentation -> {
                    add(HomeTileOrderLockersEpoxyModel().apply {
                        id("order_lockers_$index")
                        order(presentationModel.order)
                        onClickAction {
                            viewModel.onOrderSelected(presentationModel.order)
                        }
                        ordersConfig(config)
                    })
                }

                is PickUpOrderPresentation -> {
                    add(HomeTileOrderPickUpEpoxyModel().apply {
                        id("order_pickup_$index")
                        order(presentationModel.order)
                        onClickAction {
                            viewModel.onOrderSelected(presentationModel.order)
                        }
                        onLocationChangeClick { order ->
                            Analytics.instance.logEvent(OnMyWayButtonEvent("Main"))
                            val orderNumber = order.orderNumber
                            // A missing pickup id is passed on as an empty string rather than
                            // null.
                            val locationId = order.selectedPickupId ?: ""
                            // Cancelling the previous job first keeps at most one check-in tracked
                            // in pendingRequest, so a repeated tap replaces the earlier request
                            // instead of adding to it.
                            viewModel.pendingRequest?.cancel(null)
                            viewModel.pendingRequest = viewModel.viewModelScope.launch(
                                block = CheckInOrderCoroutine(viewModel, orderNumber, locationId, null)
                            )
                        }
                        ordersConfig(config)
                    })
                }

                is DeliveryOrderPresentation -> {
                    add(HomeTileOrderDeliveryEpoxyModel().apply {
                        id("order_delivery_$index")
                        order(presentationModel.order)
                        onClickAction {
                            viewModel.onOrderSelected(presentationModel.order)
                        }
                        ordersConfig(config)
                    })
                }
            }
        }
    }
}
