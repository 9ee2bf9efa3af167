/*
 * Builds the list of Epoxy models for a delivery order's detail screen from one
 * TrackOrderPresentationModel, and rebuilds the whole list each time new data is set. Which
 * sections appear depends on whether the order is canceled, its cancelable state, config flags and
 * the current progress step. Each click callback sends the user's action back to
 * DeliveryDetailsViewModel by tracking an event through its service, dispatching an OrderAction or
 * launching a coroutine in its viewModelScope. The FAQ click path also rewrites the view model's
 * viewState before it dispatches a refresh.
 */
package nz.co.ixletro.clickcollect.orders.delivery

import androidx.lifecycle.viewModelScope
import com.airbnb.epoxy.TypedEpoxyController
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager.Companion.Keys
import nz.co.ixletro.clickcollect.common.data.model.OrderItemsState
import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState
import nz.co.ixletro.clickcollect.main.more.faq.model.Action
import nz.co.ixletro.clickcollect.main.more.faq.model.copyThenReverseIsAnswerExpandedFor
import nz.co.ixletro.clickcollect.main.more.faq.model.getAction
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel
import orders.ui.OrderAction
import orderdetails.ChangeOrderEvent
import orderdetails.YourDeliveryAddOrRemoveItemsEvent
import orderdetails.YourDeliveryCancelOrderEvent
import orderdetails.TapFeedbackEvent
import orderdetails.YourDeliveryTermsAndConditionsEvent
import app.orders.epoxy.addOrderDetails
import app.delivery.details.FaqQuestionClickAction
import app.delivery.details.ShowDefaultTutorialCoroutine
import app.delivery.details.ShowTutorialCoroutine
import orderviews.orderCancellation
import orderviews.orderCancelled
import orderviews.orderDeliveryDetails
import orderviews.orderDeliveryKeyInfo
import orderviews.orderFaq
import orderviews.orderFeedback
import orderviews.orderProgressStatus
import specials.olive
import app.pickup.TrackOrderPresentationModel

/**
 * Holds no state of its own. Every callback reads from or writes to the injected view model, so
 * the controller must not outlive it.
 */
class DeliveryDetailsController(
    private val viewModel: DeliveryDetailsViewModel
) : TypedEpoxyController<TrackOrderPresentationModel>() {

    /**
     * Models are added in the order they should appear on screen. Each one gets a fixed string id
     * (FAQ ids are built from indexes) so Epoxy can match models between rebuilds.
     */
    @Suppress("MagicNumber")
    override fun buildModels(data: TrackOrderPresentationModel) {
        val order = data.order
        // The same not-canceled guard is repeated on every section except the cancellation block,
        // so a canceled order shows at most the cancelled panel.
        if (!order.isCanceled) {
            orderDeliveryKeyInfo {
                id("orderDeliveryKeyInfoId")
                presentationModel(data)
            }
        }

        if (!order.isCanceled) {
            orderProgressStatus {
                id("orderProgressStatus")
                presentationModel(data)
            }
        }

        if (!order.isCanceled) {
            orderDeliveryDetails {
                id("orderDeliveryDetailsId")
                presentationModel(data)
            }
        }
        // CANCELABLE and NON_CANCELABLE build the same panel, and pickUpCheckEnabled is true only
        // for CANCELABLE. Any other state falls to the empty else branch and adds nothing.
        when (val cancelableState = data.cancelableState) {
            OrderPresentationModel.CancelableState.CANCELABLE,
            OrderPresentationModel.CancelableState.NON_CANCELABLE -> {
                orderCancellation {
                    id("orderCancellation")
                    presentationModel(data)
                    pickUpCheckEnabled(cancelableState == OrderPresentationModel.CancelableState.CANCELABLE)
                    tosClicked {
                        // The terms link is tracked with the terms event and then closes the
                        // change-order flow. The cancelled panel's onCancel below does the same
                        // two steps.
                        viewModel.service.trackEvent(YourDeliveryTermsAndConditionsEvent())
                        viewModel.dispatch(OrderAction.CloseChangeOrderAction)
                    }
                    onLinkClicked { orderId ->
                        val clickedOrderId = orderId!!
                        viewModel.service.trackEvent(YourDeliveryAddOrRemoveItemsEvent())

                        // The preference defaults to false, so an unset key takes the ON_BOARDING
                        // branch. Only the true branch also tracks ChangeOrderEvent.
                        val showTutorial =
                            viewModel.localDataManager.preferences.getBoolean(Keys.CHANGE_ORDER_TUTORIAL(), false)
                        if (showTutorial) {
                            viewModel.service.trackEvent(ChangeOrderEvent())
                            // Each tutorial coroutine object is built and then invoked with `()`
                            // inside viewModelScope, so the work is cancelled when the view model
                            // is cleared.
                            viewModel.viewModelScope.launch {
                                ShowDefaultTutorialCoroutine(viewModel, clickedOrderId)()
                            }
                        } else {
                            viewModel.viewModelScope.launch {
                                ShowTutorialCoroutine(viewModel, TutorialState.ON_BOARDING, clickedOrderId)()
                            }
                        }
                    }
                    cancelClicked { order ->
                        val selectedOrder = order!!
                        viewModel.service.trackEvent(YourDeliveryCancelOrderEvent())
                        // The cancel tap tracks the event first and then dispatches CancelOrder
                        // with the order the view handed back, not with data.order.
                        viewModel.dispatch(OrderAction.CancelOrder(selectedOrder))
                    }
                    ordersConfig(data.ordersConfig)
                }
            }
            OrderPresentationModel.CancelableState.CANCELED -> orderCancelled {
                id("orderCancelled")
                presentationModel(data)
                onCancel {
                    viewModel.service.trackEvent(YourDeliveryTermsAndConditionsEvent())
                    viewModel.dispatch(OrderAction.CloseChangeOrderAction)
                }
            }
            else -> {
            }
        }

        // Order items need the config flag to be exactly true, and a null config counts as off.
        // They are also hidden once the step is OnTheWay or Delivered.
        if (!order.isCanceled && data.ordersConfig?.orderItemsEnabled == true && data.currentStep() != TmoState.ProgressState.OnTheWayState
            && data.currentStep() != TmoState.ProgressState.DeliveredState) {
            val orderItems = data.orderItems
            orderItems?.let {
                // SHIMMERING adds placeholder rows and SUCCESS adds the real details. Any other
                // state, or null orderItems, adds nothing.
                if (it.state == OrderItemsState.SHIMMERING || it.state == OrderItemsState.SUCCESS) {
                    addOrderDetails(
                        orderDetails = it.orderDetails,
                        showShimmer = it.state == OrderItemsState.SHIMMERING
                    )
                }
            }
        }

        // FAQs show only in the Confirmed, Picking, Ready and OnTheWay steps, and only when
        // changeOrderEnabled is true.
        if (!order.isCanceled && data.ordersConfig?.changeOrderEnabled == true && data.stageIsOneOf(
                TmoState.ProgressState.ConfirmedState,
                TmoState.ProgressState.PickingState,
                TmoState.ProgressState.ReadyState,
                TmoState.ProgressState.OnTheWayState
            )
        ) {
            val currentStep = data.currentStep()
            // For example, section 1, question 2 gives the id "orderDeliveryFaq1_2", which stays
            // unique across sections. Only question index 0 of each section shows the section
            // title as a header.
            data.faqs?.sections?.forEachIndexed { sectionIndex, section ->
                OrderPresentationModel.faqsFor(section, currentStep).forEachIndexed { questionIndex, presentationModel ->
                    val faqHeader = questionIndex == 0
                    orderFaq {
                        id("orderDeliveryFaq${sectionIndex}_$questionIndex")
                        faq(presentationModel)
                        headerText(section.title)
                        headerVisible(faqHeader)
                        expanded(presentationModel.expanded)
                        linkClickListener { link ->
                            when (link.getAction()) {
                                Action.OLIVE -> {
                                    viewModel.launchOlive(viewModel.viewState.oliveConfig)
                                }
                                // The tutorial opens in VIEW_ONLY mode and uses viewModel.orderId
                                // rather than the order in data.
                                Action.CHANGE_ORDER_TUTORIAL -> {
                                    val orderId = viewModel.orderId
                                    viewModel.viewModelScope.launch {
                                        ShowTutorialCoroutine(viewModel, TutorialState.VIEW_ONLY, orderId)()
                                    }
                                }
                                // If the link or its url is null, nothing is dispatched.
                                Action.WEB_URL -> link?.url?.let {
                                    viewModel.dispatch(
                                        OrderAction.OpenUrlInBrowser(it)
                                    )
                                }
                                else -> {
                                }
                            }
                        }
                        faqClickListener { faq ->
                            val clickedFaq = faq!!
                            val expanded = clickedFaq.expanded
                            if (!expanded) {
                                FaqQuestionClickAction(viewModel, clickedFaq)()
                            }
                            val viewState = viewModel.viewState
                            // Toggles the expanded flag of the clicked FAQ in a copy of the view
                            // state's FAQs, and writes that copy back with the current state
                            // unchanged.
                            val faqs = viewState.faqs.copyThenReverseIsAnswerExpandedFor(clickedFaq)
                            viewState.update(viewState.state, faqs = faqs)
                            viewModel.dispatch(OrderAction.OrderRefreshed(true))
                        }
                    }
                }
            }
        }

        if (!order.isCanceled && data.deliveryFeedbackEnabled) {
            orderFeedback {
                id("orderFeedback")
                presentationModel(data)
                onFeedbackClick { order ->
                    val clickedOrder = order!!
                    viewModel.service.trackEvent(TapFeedbackEvent())
                    // The form id is read from the app config at click time, not from data. If it
                    // is null, the tap event is still tracked but no form opens.
                    val deliveryAndroidFeedbackFormId =
                        viewModel.appConfig.ordersProvider.getOrdersConfig().deliveryAndroidFeedbackFormId
                    if (deliveryAndroidFeedbackFormId != null) {
                        viewModel.feedbackManager.showOrderForm(clickedOrder.orderNumber, deliveryAndroidFeedbackFormId)
                    }
                }
            }
        }

        if (!order.isCanceled && data.oliveEnabled) {
            // The `!!` assumes oliveEnabled implies a non-null oliveConfig, and throws otherwise.
            // The tile click ignores the config it receives and launches with this captured one.
            val oliveConfig = data.oliveConfig!!
            olive {
                id("olive")
                oliveConfig(oliveConfig)
                tileClickListener { config ->
                    viewModel.launchOlive(oliveConfig)
                }
            }
        }
    }
}
