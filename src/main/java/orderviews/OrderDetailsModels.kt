/*
 * Gives each order-details row model its own builder call on ModelCollector, so a model-building
 * block can add a row as one named call with a setup block instead of creating and adding the
 * model by hand. The functions share no state: each call makes a new model and passes it to the
 * collector it was called on, so the collector receives models in the order the calls are made,
 * and calling a builder twice adds two separate models. Builders marked internal can be called
 * only from within this module.
 */
package orderviews

import app.orders.epoxy.OrderCancellationEpoxyModel
import app.orders.epoxy.OrderCancelledEpoxyModel
import app.orders.epoxy.OrderDeliveryDetailsEpoxyModel_
import app.orders.epoxy.OrderDeliveryKeyInfoEpoxyModel_
import app.orders.epoxy.OrderDirect2BootArrBayConfirmEpoxyModel_
import app.orders.epoxy.OrderDirect2BootArrSelfPickupEpoxyModel
import app.orders.epoxy.OrderDirect2BootArrStatusEpoxyModel_
import app.orders.epoxy.OrderDirect2BootBayNotAvailableEpoxyModel
import app.orders.epoxy.OrderDirect2BootBaySelectionEpoxyModel
import app.orders.epoxy.OrderDirect2BootCheckInEpoxyModel
import app.orders.epoxy.OrderDirect2BootDetailsEpoxyModel_
import app.orders.epoxy.OrderDirect2BootKeyOrderInfoEpoxyModel_
import app.orders.epoxy.OrderFaqEpoxyModel_
import app.orders.epoxy.OrderFeedbackEpoxyModel
import app.orders.epoxy.OrderPickUpCheckInEpoxyModel
import app.orders.epoxy.OrderPickupDetailsEpoxyModel
import app.orders.epoxy.OrderPickupKeyOrderInfoEpoxyModel
import app.orders.epoxy.OrderProgressStatusBarEpoxyModel
import com.airbnb.epoxy.ModelCollector

// The Kotlin builders Epoxy generates beside its models: each makes the model, lets the block set
// it up, and adds it to the controller.

inline fun ModelCollector.orderCancellation(modelInitializer: OrderCancellationEpoxyModel.() -> Unit) {
    // apply runs the block on the new model and returns that same model, so the collector only
    // receives it after the block has finished setting it up.
    add(OrderCancellationEpoxyModel().apply(modelInitializer))
}

/**
 * Because these builders are inline, the block is inlined as well, so a bare return inside it
 * returns from the calling function and the add below never runs.
 */
inline fun ModelCollector.orderCancelled(modelInitializer: OrderCancelledEpoxyModel.() -> Unit) {
    add(OrderCancelledEpoxyModel().apply(modelInitializer))
}

inline fun ModelCollector.orderProgressStatus(modelInitializer: OrderProgressStatusBarEpoxyModel.() -> Unit) {
    add(OrderProgressStatusBarEpoxyModel().apply(modelInitializer))
}

inline fun ModelCollector.orderFeedback(modelInitializer: OrderFeedbackEpoxyModel.() -> Unit) {
    add(OrderFeedbackEpoxyModel().apply(modelInitializer))
}

/**
 * This builder is internal, so it can be used only within this module, and its block configures
 * the underscore-suffixed model class.
 */
internal inline fun ModelCollector.orderFaq(modelInitializer: OrderFaqEpoxyModel_.() -> Unit) {
    add(OrderFaqEpoxyModel_().apply(modelInitializer))
}

inline fun ModelCollector.orderPickupKeyOrderInfo(modelInitializer: OrderPickupKeyOrderInfoEpoxyModel.() -> Unit) {
    add(OrderPickupKeyOrderInfoEpoxyModel().apply(modelInitializer))
}

inline fun ModelCollector.orderPickupDetails(modelInitializer: OrderPickupDetailsEpoxyModel.() -> Unit) {
    add(OrderPickupDetailsEpoxyModel().apply(modelInitializer))
}

/**
 * The function is spelled PickupCheckIn, but the model class is OrderPickUpCheckInEpoxyModel;
 * callers use the function name as written.
 */
inline fun ModelCollector.orderPickupCheckIn(modelInitializer: OrderPickUpCheckInEpoxyModel.() -> Unit) {
    add(OrderPickUpCheckInEpoxyModel().apply(modelInitializer))
}

inline fun ModelCollector.orderDirect2BootCheckIn(modelInitializer: OrderDirect2BootCheckInEpoxyModel.() -> Unit) {
    add(OrderDirect2BootCheckInEpoxyModel().apply(modelInitializer))
}

/**
 * Each call adds exactly one model, even if the block is empty, so to leave a row out the call
 * itself has to be skipped.
 */
inline fun ModelCollector.orderDirect2BootBaySelection(modelInitializer: OrderDirect2BootBaySelectionEpoxyModel.() -> Unit) {
    add(OrderDirect2BootBaySelectionEpoxyModel().apply(modelInitializer))
}

inline fun ModelCollector.orderDirect2BootBayNotAvailable(modelInitializer: OrderDirect2BootBayNotAvailableEpoxyModel.() -> Unit) {
    add(OrderDirect2BootBayNotAvailableEpoxyModel().apply(modelInitializer))
}

inline fun ModelCollector.orderDirect2BootArrSelfPickup(modelInitializer: OrderDirect2BootArrSelfPickupEpoxyModel.() -> Unit) {
    add(OrderDirect2BootArrSelfPickupEpoxyModel().apply(modelInitializer))
}

internal inline fun ModelCollector.orderDeliveryKeyInfo(modelInitializer: OrderDeliveryKeyInfoEpoxyModel_.() -> Unit) {
    add(OrderDeliveryKeyInfoEpoxyModel_().apply(modelInitializer))
}

inline fun ModelCollector.orderDeliveryDetails(modelInitializer: OrderDeliveryDetailsEpoxyModel_.() -> Unit) {
    add(OrderDeliveryDetailsEpoxyModel_().apply(modelInitializer))
}

internal inline fun ModelCollector.orderDirect2BootKeyOrderInfo(modelInitializer: OrderDirect2BootKeyOrderInfoEpoxyModel_.() -> Unit) {
    add(OrderDirect2BootKeyOrderInfoEpoxyModel_().apply(modelInitializer))
}

inline fun ModelCollector.orderDirect2BootDetails(modelInitializer: OrderDirect2BootDetailsEpoxyModel_.() -> Unit) {
    add(OrderDirect2BootDetailsEpoxyModel_().apply(modelInitializer))
}

internal inline fun ModelCollector.orderDirect2BootArrBayConfirm(modelInitializer: OrderDirect2BootArrBayConfirmEpoxyModel_.() -> Unit) {
    add(OrderDirect2BootArrBayConfirmEpoxyModel_().apply(modelInitializer))
}

internal inline fun ModelCollector.orderDirect2BootArrStatus(modelInitializer: OrderDirect2BootArrStatusEpoxyModel_.() -> Unit) {
    // This builder is internal like orderDirect2BootArrBayConfirm above, so neither can be reached
    // from outside this module.
    add(OrderDirect2BootArrStatusEpoxyModel_().apply(modelInitializer))
}
