/*
 * Builds the list for a locker pickup order screen from a single PickUpLockerPresentationModel,
 * adding Epoxy models in a fixed top-to-bottom order: header, progress bar, locker details, locker
 * PIN or unload error, cancellation block, order items, FAQs, feedback and an Olive tile. Most
 * sections are skipped once the order is canceled. Several sections are further gated by flags in
 * ordersConfig, by the order's Firestore status and by the current tracking step. Click lambdas
 * capture the view model and route taps to analytics events, dispatched OrderActions or coroutines
 * launched in viewModelScope. The FAQ handler also writes toggled expansion state back into the
 * view model's view state.
 */
package nz.co.ixletro.clickcollect.orders.locker

import androidx.lifecycle.viewModelScope
import com.airbnb.epoxy.TypedEpoxyController
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager.Companion.Keys
import nz.co.ixletro.clickcollect.common.data.model.OrderItemsState
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreStatusCode
import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState
import nz.co.ixletro.clickcollect.main.more.faq.model.Action
import nz.co.ixletro.clickcollect.main.more.faq.model.copyThenReverseIsAnswerExpandedFor
import nz.co.ixletro.clickcollect.main.more.faq.model.getAction
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel.CancelableState
import app.specials.epoxy.OliveEpoxyModel
import orders.ui.OrderAction
import orderdetails.ChangeOrderEvent
import orderdetails.TapFeedbackEvent
import orderdetails.YourPickupAddOrRemoveItemsEvent
import orderdetails.YourPickupCancelOrderEvent
import orderdetails.YourPickupTermsAndConditionsEvent
import app.orders.epoxy.OrderCancellationEpoxyModel
import app.orders.epoxy.OrderCancelledEpoxyModel
import app.orders.epoxy.OrderFaqEpoxyModel_
import app.orders.epoxy.OrderFeedbackEpoxyModel
import app.orders.epoxy.OrderHeaderModel_
import app.orders.epoxy.OrderItemPickupLockerErrorEpoxyModel
import app.orders.epoxy.OrderLockersDetailsEpoxyModel_
import app.orders.epoxy.OrderPickupZensaLixEpoxyModel
import app.orders.epoxy.OrderProgressStatusBarEpoxyModel
import app.orders.epoxy.addOrderDetails
import app.pickup.PickUpLockerPresentationModel
import app.zensalix.FaqQuestionAction
import app.zensalix.LoadTutorialTextAction
import app.zensalix.ShowTutorialAction

/**
 * The controller keeps no state of its own beyond what TypedEpoxyController holds; the view model
 * is used only inside click lambdas to reach its services, scope and view state.
 */
class ZensaLixController(private val viewModel: ZensaLixViewModel) : TypedEpoxyController<PickUpLockerPresentationModel>() {

    /**
     * TypedEpoxyController calls this with the data last set on it, and the order of the addTo
     * calls below is the order rows appear on screen.
     */
    override fun buildModels(models: PickUpLockerPresentationModel) {

        // For a canceled order the header, progress bar and locker details are all left out, so
        // the cancelled block is the first row shown.
        if (!models.order.isCanceled) {
            OrderHeaderModel_()
                .withOrderHeaderId()
                .presentationModel(models)
                .addTo(this)
        }

        val order = models.order

        if (!order.isCanceled) {
            OrderProgressStatusBarEpoxyModel()
                    .id("orderProgressStatus")
                    .presentationModel(models)
                    .addTo(this)
        }

        if (!order.isCanceled) {
            OrderLockersDetailsEpoxyModel_()
                    .withOrderPickupDetailsId()
                    .presentationModel(models)
                    .addTo(this)
        }


        // The locker row needs a non-blank kiosk PIN or an UNLOADED status, and is hidden after
        // collection; for example, a blank PIN with a null status adds nothing, while UNLOADED
        // with no PIN adds the error row.
        if (!order.isCanceled
            && models.currentStep() != TmoState.LabelState.CollectedLabelState
            && ((!order.pickUp?.lockerKioskPin.isNullOrBlank() && order.pickUp?.lockerKioskPin != null) || order.fsStatusCode == FireStoreStatusCode.UNLOADED)
        ) {
            // UNLOADED takes precedence over a PIN, so the error row replaces the PIN card rather
            // than appearing alongside it.
            when (order.fsStatusCode) {
                FireStoreStatusCode.UNLOADED -> {
                    OrderItemPickupLockerErrorEpoxyModel()
                        .withId()
                        .addTo(this)
                }
                else -> { // This accounts for both null statusCode's, and the others.
                    OrderPickupZensaLixEpoxyModel()
                        .withId()
                        .pickUp(order.pickUp)
                        .addTo(this)
                }
            }

        }


        val cancelableState = models.cancelableState
        val ordersConfig = models.ordersConfig

        // Both CANCELABLE and NON_CANCELABLE render the same cancellation model, differing only in
        // whether the pickup check is enabled; any other value adds no row.
        when (cancelableState) {
            CancelableState.CANCELABLE, CancelableState.NON_CANCELABLE -> {
                OrderCancellationEpoxyModel()
                    .id("orderCancellation")
                    .presentationModel(models)
                    .pickUpCheckEnabled(cancelableState == CancelableState.CANCELABLE)
                    .tosClicked { viewModel.dispatch(OrderAction.CloseChangeOrderAction) }
                    .onLinkClicked { orderId ->
                        viewModel.service.trackEvent(YourPickupAddOrRemoveItemsEvent())
                        // With the key absent, the false default sends the tap to the onboarding
                        // tutorial; once it is true, the tap tracks ChangeOrderEvent and loads
                        // tutorial text for the order instead.
                        val hasOpened = viewModel.localDataManager.preferences.getBoolean(Keys.CHANGE_ORDER_TUTORIAL(), false)
                        if(hasOpened) {
                            viewModel.service.trackEvent(ChangeOrderEvent())
                            // Launching in viewModelScope ties this work to the view model's
                            // lifetime rather than to the list row.
                            viewModel.viewModelScope.launch { LoadTutorialTextAction(viewModel, orderId) }
                        } else {
                            viewModel.viewModelScope.launch { ShowTutorialAction(viewModel, TutorialState.ON_BOARDING, orderId) }
                        }
                    }
                    .cancelClicked {
                        viewModel.service.trackEvent(YourPickupCancelOrderEvent())
                        // The order passed to the click lambda is forwarded unchanged into the
                        // CancelOrder action, after the analytics event has been tracked.
                        viewModel.dispatch(OrderAction.CancelOrder(it))
                    }
                    .ordersConfig(ordersConfig) // has to be added before it is added to the controller
                    .addTo(this)
            }
            CancelableState.CANCELED -> {
                OrderCancelledEpoxyModel()
                    .id("orderCancelled")
                    .presentationModel(models)
                    .onCancel {
                        viewModel.service.trackEvent(YourPickupTermsAndConditionsEvent())
                        viewModel.dispatch(OrderAction.CloseChangeOrderAction)
                    }
                    .addTo(this)
            }
            else -> {
                // Do nothing
            }
        }


        // Order items appear only while the feature is enabled, the order is not unloaded and the
        // step is before Ready or Collected.
        if (!order.isCanceled
            && ordersConfig != null && ordersConfig.orderItemsEnabled
            && models.currentStep() != TmoState.LabelState.CollectedLabelState
            && models.currentStep() != TmoState.LabelState.ReadyLabelState
            && order.fsStatusCode != FireStoreStatusCode.UNLOADED) {
            models.orderItems?.let {
                when (it.state) {
                    OrderItemsState.SHIMMERING,
                    OrderItemsState.SUCCESS -> {
                        // SHIMMERING and SUCCESS share this call, with the boolean telling
                        // addOrderDetails to render placeholders; any other state, or null
                        // orderItems, adds nothing.
                        addOrderDetails(it.orderDetails, it.state == OrderItemsState.SHIMMERING)
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        }


        if (!order.isCanceled) {
            // FAQs appear only in the Confirmed, Picking or Ready stages, with change-order
            // enabled and the order not unloaded.
            if (ordersConfig != null
                && ordersConfig.changeOrderEnabled
                && order.fsStatusCode != FireStoreStatusCode.UNLOADED
                && models.stageIsOneOf(TmoState.LabelState.ConfirmedLabelState, TmoState.LabelState.PickingLabelState, TmoState.LabelState.ReadyLabelState)
            ) {
                var currentStage = models.currentStep()
                models.faqs?.sections?.forEachIndexed { sectionIndex, section ->
                    val faqs = OrderPresentationModel.faqsFor(section, currentStage)
                    faqs.forEachIndexed { index, faq ->
                        val expanded = faq.expanded
                        // The id joins the section index and the FAQ index (section 1, FAQ 2 gives
                        // "orderPickupFaq1_2"), keeping ids unique across sections; only the first
                        // FAQ of each section shows its header, so a section with no FAQs for this
                        // stage adds nothing.
                        OrderFaqEpoxyModel_()
                            .id("orderPickupFaq${sectionIndex}_$index")
                            .faq(faq)
                            .headerVisible(index == 0)
                            .headerText(section.title)
                            .expanded(expanded)
                            .linkClickListener { link ->
                                when (link.getAction()) {
                                    // The Olive config is read from the view model's current view
                                    // state when the link is tapped, not from the models passed to
                                    // this build.
                                    Action.OLIVE -> viewModel.openOlive(viewModel.viewState.oliveConfig)
                                    // A WEB_URL link with a null url does nothing.
                                    Action.WEB_URL -> link.url?.let { viewModel.dispatch(OrderAction.OpenUrlInBrowser(it)) }
                                    // Passing VIEW_ONLY with no order id opens the tutorial
                                    // without tying it to an order.
                                    Action.CHANGE_ORDER_TUTORIAL -> viewModel.viewModelScope.launch { ShowTutorialAction(viewModel, TutorialState.VIEW_ONLY, null) }
                                    else -> {
                                        // Do nothing
                                    }
                                }
                            }
                            .faqClickListener { clickedFaq ->
                                if (!clickedFaq.expanded) {
                                    // The question action runs only when a collapsed FAQ is
                                    // opened, not when an expanded one is closed.
                                    FaqQuestionAction(viewModel, clickedFaq)()
                                }
                                val viewState = viewModel.viewState
                                // The clicked FAQ's expanded flag is toggled on a copied list,
                                // which is written back with the view state's current state and
                                // order unchanged.
                                val updatedFaqs = viewState.faqs.copyThenReverseIsAnswerExpandedFor(clickedFaq)
                                viewState.update(viewState.state, order = viewState.order, faqs = updatedFaqs)
                                viewModel.postCancellationEvent(true)
                            }
                            .addTo(this@ZensaLixController)
                    }

                }
            }

            if (!order.isCanceled
                && ordersConfig != null && ordersConfig.pickupFeedbackEnabled
                && order.orderStatus == OrderStatus.COMPLETE) {
                // Feedback is offered only for COMPLETE orders with pickup feedback enabled.
                OrderFeedbackEpoxyModel()
                    .id("orderPickupFeedback")
                    .presentationModel(models)
                    .onFeedbackClick { clickedOrder ->
                        viewModel.service.trackEvent(TapFeedbackEvent())
                        // The form id is read from app config at tap time rather than from the
                        // ordersConfig captured for this build; when it is null, no form is shown.
                        val formId = viewModel.appConfig.ordersProvider.getOrdersConfig().pickupAndroidFeedbackFormId
                        formId?.let { viewModel.feedbackManager.showOrderForm(clickedOrder.orderNumber, it) }
                    }
                    .addTo(this)
            }

            if (!order.isCanceled && models.oliveEnabled) {
                // This requires oliveConfig to be non-null whenever oliveEnabled is true,
                // otherwise the build throws a NullPointerException.
                val oliveConfig = models.oliveConfig!!
                OliveEpoxyModel()
                    .id("olive")
                    .oliveConfig(oliveConfig)
                    .tileClickListener {
                        viewModel.openOlive(oliveConfig)
                    }
                    .addTo(this)
            }
        }
    }
}
