/*
 * Builds the Epoxy model list for the Direct2Boot order details screen from one
 * D2bOrderPresentationModel, adding each section only when the order's state, flags and config
 * allow it. Most sections are skipped once the order is canceled. The cancellation block runs
 * regardless and shows the cancelled card instead. Click handlers send work back to the injected
 * view model in one of three ways: calling handleOrderType with an optional bay id, dispatching
 * OrderAction events through EventDispatcher, or launching tutorial loads on viewModelScope.
 * Several handlers first record an analytics event through viewModel.service.
 */
package nz.co.ixletro.clickcollect.orders.direct2boot

import androidx.lifecycle.viewModelScope
import com.airbnb.epoxy.TypedEpoxyController
import base.EventDispatcher
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager.Companion.Keys
import nz.co.ixletro.clickcollect.common.data.model.OrderItemsState
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupXTime
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreStatusCode
import nz.co.ixletro.clickcollect.common.data.model.orders.areBaysAvailableForSelection
import nz.co.ixletro.clickcollect.common.data.model.orders.d2bIsSelfPickup
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpCollected
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isArrived
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isCollected
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isOnYourWay
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReadyToCollect
import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState
import nz.co.ixletro.clickcollect.main.more.faq.model.Action
import nz.co.ixletro.clickcollect.main.more.faq.model.getAction
import nz.co.ixletro.clickcollect.main.more.faq.model.copyThenReverseIsAnswerExpandedFor
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel.CancelableState
import specials.olive
import orderdetails.ChangeOrderEvent
import orderdetails.TapFeedbackEvent
import orderdetails.YourPickupAddOrRemoveItemsEvent
import orderdetails.YourPickupCancelOrderEvent
import orderdetails.YourPickupTermsAndConditionsEvent
import direct2boot.details.FaqClickAction
import direct2boot.details.loadTutorial
import direct2boot.details.loadTutorialState
import orders.ui.OrderAction
import orders.ui.OrderNotification
import app.orders.epoxy.addOrderDetails
import orderviews.orderCancellation
import orderviews.orderCancelled
import orderviews.orderDirect2BootArrBayConfirm
import orderviews.orderDirect2BootArrSelfPickup
import orderviews.orderDirect2BootArrStatus
import orderviews.orderDirect2BootBayNotAvailable
import orderviews.orderDirect2BootBaySelection
import orderviews.orderDirect2BootCheckIn
import orderviews.orderDirect2BootDetails
import orderviews.orderDirect2BootKeyOrderInfo
import orderviews.orderFaq
import orderviews.orderFeedback
import orderviews.orderProgressStatus
import app.pickup.D2bOrderPresentationModel

/**
 * Keeps no state of its own beyond the view model, so every listener reads or changes state
 * through that view model.
 */
class Direct2BootDetailsController(
        private val viewModel: Direct2BootDetailsViewModel
) : TypedEpoxyController<D2bOrderPresentationModel>() {
    /**
     * Models appear on screen in the order they are added here, and each uses a fixed id string so
     * Epoxy can match them across rebuilds.
     */
    override fun buildModels(orderPresentationModel: D2bOrderPresentationModel) {
        val order = orderPresentationModel.order

        // A canceled order drops the key info, progress and details cards entirely.
        if (order.isCanceled.not()) {
            orderDirect2BootKeyOrderInfo {
                id("orderDirect2BootKeyOrderInfo")
                presentationModel(orderPresentationModel)
            }
        }

        if (order.isCanceled.not()) {
            orderProgressStatus {
                id("orderProgressStatus")
                presentationModel(orderPresentationModel)
            }
        }

        if (order.isCanceled.not()) {
            orderDirect2BootDetails {
                id("orderDirect2BootDetails")
                presentationModel(orderPresentationModel)
            }
        }

        // Check-in is offered only once the order is ready to collect, and no bay has been chosen
        // at that point, so null is passed as the bay id.
        if (order.isCanceled.not() && order.pickUpX_isReadyToCollect()) {
            orderDirect2BootCheckIn {
                id("orderDirect2BootCheckIn")
                presentationModel(orderPresentationModel)
                val onCheckInHandler = { notification: OrderNotification ->
                    viewModel.handleOrderType(notification, null)
                }

                listener(onCheckInHandler)
            }
        }

        // This block and the next differ only in areBaysAvailableForSelection, so while on the way
        // during pickup time exactly one of bay selection or bay not available is shown.
        if (order.isCanceled.not() && order.pickUpX_isOnYourWay() && order.areBaysAvailableForSelection() && order.isPickupXTime()) {
            orderDirect2BootBaySelection {
                id("orderDirect2BootBaySelection")
                presentationModel(orderPresentationModel)
                // The bay id chosen by the user is forwarded with the notification, unlike the
                // other handleOrderType callers, which pass null.
                listener { notification: OrderNotification, baySelectedId: Int? ->
                    viewModel.handleOrderType(notification, baySelectedId)
                }
            }
        }

        if (order.isCanceled.not() && order.pickUpX_isOnYourWay() && order.areBaysAvailableForSelection().not() && order.isPickupXTime()) {
            orderDirect2BootBayNotAvailable {
                id("orderDirect2BootBayNotAvailable")
                presentationModel(orderPresentationModel)
                setCallback { notification: OrderNotification ->
                    viewModel.handleOrderType(notification, null)
                }
            }
        }

        // An arrived order with an assigned bay, rather than self pickup, gets both the bay
        // confirmation and the arrival status cards.
        if (order.isCanceled.not() && order.pickUpX_isArrived() && order.d2bIsSelfPickup().not() && order.isPickupXTime()) {
            orderDirect2BootArrBayConfirm {
                id("orderDirect2BootArrBayConfirm")
                presentationModel(orderPresentationModel)
            }

            orderDirect2BootArrStatus {
                id("orderDirect2BootArrStatus")
                model(orderPresentationModel)
            }
        }

        // The self-pickup card depends on the presentation model's isSelfPickupNow rather than the
        // order status checks used above.
        if (order.isCanceled.not() && orderPresentationModel.isSelfPickupNow()) {
            orderDirect2BootArrSelfPickup {
                id("orderDirect2BootArrSelfPickup")
                presentationModel(orderPresentationModel)
            }
        }

        // This block is not guarded by isCanceled, because the canceled case is handled here. Any
        // CancelableState other than the three listed adds no model.
        when (val cancelableState = orderPresentationModel.cancelableState) {
            CancelableState.CANCELABLE, CancelableState.NON_CANCELABLE -> {
                orderCancellation {
                    id("orderCancellation")
                    presentationModel(orderPresentationModel)
                    // CANCELABLE and NON_CANCELABLE share one card, and the pickup check is
                    // enabled only when the order can still be canceled.
                    pickUpCheckEnabled(cancelableState == CancelableState.CANCELABLE)
                    tosClicked {
                        EventDispatcher.dispatch(viewModel, OrderAction.CloseChangeOrderAction)
                    }
                    onLinkClicked { orderId: String ->
                        viewModel.service.trackEvent(YourPickupAddOrRemoveItemsEvent())
                        // The preference is read with a default of false, so a missing key is
                        // treated as tutorial not yet seen and leads to the onboarding branch.
                        val tutorialKey = Keys.CHANGE_ORDER_TUTORIAL()
                        // Once the tutorial has been seen, go straight to changing the order
                        if (viewModel.localDataManager.preferences.getBoolean(tutorialKey, false)) {
                            viewModel.service.trackEvent(ChangeOrderEvent())
                            viewModel.viewModelScope.launch {
                                viewModel.loadTutorial(orderId)
                            }
                        } else {
                            // Onboarding carries the order id so the tutorial can go on to that
                            // order. The FAQ tutorial link below instead passes VIEW_ONLY with
                            // null.
                            val state = TutorialState.ON_BOARDING
                            viewModel.viewModelScope.launch {
                                viewModel.loadTutorialState(state, orderId)
                            }
                        }
                    }
                    cancelClicked { model: OrderPresentationModel ->
                        viewModel.service.trackEvent(YourPickupCancelOrderEvent())
                        EventDispatcher.dispatch(viewModel, OrderAction.CancelOrder(model))
                    }
                    ordersConfig(orderPresentationModel.ordersConfig)
                }
            }
            CancelableState.CANCELED -> {
                orderCancelled {
                    id("orderCancelled")
                    presentationModel(orderPresentationModel)
                    onCancel {
                        viewModel.service.trackEvent(YourPickupTermsAndConditionsEvent())
                        EventDispatcher.dispatch(viewModel, OrderAction.CloseChangeOrderAction)
                    }
                }
            }
            else -> Unit
        }

        // A null ordersConfig hides both the order items section and the feedback card.
        val ordersConfig = orderPresentationModel.ordersConfig
        if (order.isCanceled.not() && ordersConfig != null && ordersConfig.orderItemsEnabled &&
                order.isPickUpCollected().not() && order.isPickUpPicking().not()
                && order.fsStatusCode != FireStoreStatusCode.UNLOADED
        ) {
            val items = orderPresentationModel.orderItems
            val itemsState = items?.state
            // Only SHIMMERING and SUCCESS add item rows, and the flag is true while shimmering;
            // any other state, or null items, shows nothing.
            if (items != null && (itemsState == OrderItemsState.SHIMMERING || itemsState == OrderItemsState.SUCCESS)) {
                addOrderDetails(items.orderDetails, itemsState == OrderItemsState.SHIMMERING)
            }
        }

        if (order.isCanceled.not() && orderPresentationModel.changeOrderEnabled) {
            // The current step is passed to faqsFor, so each section lists only the FAQs returned
            // for this step.
            val tmoState = orderPresentationModel.currentStep()

            orderPresentationModel.faqs?.sections?.forEachIndexed { sectionIndex, section ->
                OrderPresentationModel.faqsFor(section, tmoState).forEachIndexed { index, faq ->
                    orderFaq {
                        // The id combines section and item index, for example section 1, item 2
                        // gives "orderPickupFaq1_2", which keeps ids distinct across sections.
                        id("orderPickupFaq" + sectionIndex + "_" + index)
                        faq(faq)
                        // The section title header is shown only above the first FAQ of each
                        // section.
                        headerVisible(index == 0)
                        headerText(section.title)
                        expanded(faq.expanded)
                        linkClickListener { link ->
                            when (link.getAction()) {
                                Action.OLIVE -> {
                                    viewModel.launchOlive(viewModel.viewState.oliveConfig)
                                }
                                Action.WEB_URL -> {
                                    val link = link.url
                                    // A WEB_URL link without a url is ignored.
                                    if (link != null) {
                                        EventDispatcher.dispatch(viewModel, OrderAction.OpenUrlInBrowser(link))
                                    }
                                }
                                Action.CHANGE_ORDER_TUTORIAL -> {
                                    val state = TutorialState.VIEW_ONLY
                                    viewModel.viewModelScope.launch {
                                        viewModel.loadTutorialState(state, null)
                                    }
                                }
                                Action.GOTO_D2B_FAQ -> {
                                    EventDispatcher.dispatch(viewModel, OrderAction.ReloadOrdersAction)
                                }
                                else -> Unit
                            }
                        }
                        faqClickListener { faqClicked ->
                            val expanded = faqClicked.expanded
                            // expanded is read before the toggle, so FaqClickAction runs only when
                            // a collapsed FAQ is being opened.
                            if (!expanded) {
                                FaqClickAction(viewModel, faqClicked)()
                            }
                            val viewState = viewModel.viewState
                            // The expanded flag of the clicked FAQ is flipped in a copy, stored
                            // back with the unchanged view state, and then an order update is
                            // requested.
                            val faqs = viewState.faqs.copyThenReverseIsAnswerExpandedFor(faqClicked)
                            viewState.update(viewState.state, faqs = faqs)
                            viewModel.requestOrderUpdate(true)
                        }
                    }
                }
            }

        }

        // Feedback appears only after collection and only when pickupFeedbackEnabled is set.
        if (order.isCanceled.not() && ordersConfig != null && ordersConfig.pickupFeedbackEnabled
                && order.pickUpX_isCollected()) {
            orderFeedback {
                id("orderPickupFeedback")
                presentationModel(orderPresentationModel)
                onFeedbackClick {
                    viewModel.service.trackEvent(TapFeedbackEvent())
                    // The form id is read from app config at click time, not from the ordersConfig
                    // passed to this build. When it is null the click only records the tap event.
                    viewModel.appConfig.ordersProvider.getOrdersConfig().pickupAndroidFeedbackFormId?.let { feedbackFormId ->
                        viewModel.feedbackManager.showOrderForm(it.orderNumber, feedbackFormId)
                    }
                }
            }
        }

        if (order.isCanceled.not() && orderPresentationModel.oliveEnabled) {
            // The same config object is passed to the tile and captured for its click listener.
            val oliveConfig = orderPresentationModel.oliveConfig!!
            olive {
                id("olive")
                oliveConfig(oliveConfig)
                tileClickListener { _ -> viewModel.launchOlive(oliveConfig) }
            }
        }
    }
}
