/*
 * Builds the Epoxy row list for a pickup order's detail screen from one
 * PickupOrderPresentationModel; TypedEpoxyController calls buildModels again each time new data is
 * set. Rows are added in a fixed order: key info, progress, pickup details, check-in,
 * cancellation, order items, FAQs, feedback and olive. Each row depends on whether the order is
 * cancelled, its pickup status and flags in ordersConfig. Row callbacks hand their work to the
 * view model. They track events through viewModel.service, dispatch OrderAction values, launch
 * coroutines in viewModel.viewModelScope or update viewModel.viewState, so side effects and shared
 * state live there rather than in the controller.
 */
package nz.co.ixletro.clickcollect.orders.pickup

import androidx.lifecycle.viewModelScope
import com.airbnb.epoxy.TypedEpoxyController
import app.orders.epoxy.addOrderDetails
import orderviews.orderCancellation
import orderviews.orderCancelled
import orderviews.orderPickupCheckIn
import orderviews.orderPickupDetails
import orderviews.orderFaq
import orderviews.orderFeedback
import orderviews.orderPickupKeyOrderInfo
import orderviews.orderProgressStatus
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.common.data.model.OrderItemsState
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupTime
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupTimeActionedByUser
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreStatusCode
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpCollected
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpReady
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isArrived
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isOnYourWay
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReadyToCollect
import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState
import nz.co.ixletro.clickcollect.main.more.faq.model.Action
import nz.co.ixletro.clickcollect.main.more.faq.model.copyThenReverseIsAnswerExpandedFor
import nz.co.ixletro.clickcollect.main.more.faq.model.getAction
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel
import orders.ui.OrderAction
import orders.ui.OrderNotification
import orderdetails.ChangeOrderEvent
import orderdetails.TapFeedbackEvent
import orderdetails.YourPickupAddOrRemoveItemsEvent
import orderdetails.YourPickupCancelOrderEvent
import orderdetails.YourPickupTermsAndConditionsEvent
import app.orders.util.isPickupXOrder
import app.pickup.PickupOrderPresentationModel
import specials.olive
import ui.FaqQuestionLambda
import ui.LoadTutorialCoroutine
import ui.LoadTutorialStateCoroutine
import ui.ObserveOrderCoroutine
import ui.SelectPickupCoroutine

class PickupDetailsController constructor(
  private val viewModel: PickupDetailsViewModel,
) : TypedEpoxyController<PickupOrderPresentationModel>() {

  /**
   * with(models) lets order, ordersConfig, faqs and the other presentation properties be read
   * without a prefix. Every row except the cancellation row is skipped for a cancelled order. The
   * cancellation row handles CANCELED itself.
   */
  override fun buildModels(models: PickupOrderPresentationModel) = with(models) {
    if (!order.isCanceled) {
      orderPickupKeyOrderInfo {
        withId()
        presentationModel(models)
      }
    }
    if (!order.isCanceled) {
      orderProgressStatus {
        id("orderProgressStatus")
        presentationModel(models)
      }
    }
    if (!order.isCanceled) {
      orderPickupDetails {
        orderPickupDetails()
        presentationModel(models)
      }
    }
    // The check-in row needs a different test for each order type. A pickupX order qualifies in
    // any of its ready, on-your-way or arrived states. Any other order needs a pickup start, a
    // status, a ready pickup, and either the pickup time or a pickup time the user has actioned.
    if (!order.isCanceled && (
        if (order.isPickupXOrder()) {
          order.pickUpX_isReadyToCollect() ||
            order.pickUpX_isOnYourWay() ||
            order.pickUpX_isArrived()
        } else {
          order.pickupStart != null &&
            order.orderStatus != null &&
            order.isPickUpReady() &&
            (order.isPickupTime() || order.isPickupTimeActionedByUser())
        }
        )
    ) {
      orderPickupCheckIn {
        checkIn()
        presentationModel(models)
        setCallback {
          when (it) {
            is OrderNotification.PickUpXIAmHereNotify -> {
              val trackMyOrder = it.order
              // The previous arrival job is cancelled before the new one is stored. This way
              // checkInJob tracks at most one arrived call, and repeated taps replace the pending
              // one.
              viewModel.checkInJob?.cancel(null)
              viewModel.checkInJob = viewModel.viewModelScope.launch {
                viewModel.arrived(trackMyOrder)
              }
            }
            is OrderNotification.PickUpX15MinNotify -> {
              val trackMyOrder = it.order
              // This job is not stored, so a later notification cannot cancel it.
              viewModel.viewModelScope.launch {
                ObserveOrderCoroutine(trackMyOrder, viewModel)()
              }
            }
            is OrderNotification.ChooseCarParkBay -> Unit
            is OrderNotification.LocalzNotify -> {
              val trackMyOrder = it.order
              viewModel.viewModelScope.launch {
                SelectPickupCoroutine(trackMyOrder, viewModel)()
              }
            }
          }
        }
      }
    }

    /**
     * Add cancel switch
     */
    when (val item = cancelableState) {
      // Both states share one row and differ only in the pickUpCheckEnabled flag. For example,
      // NON_CANCELABLE still shows the row but passes false.
      OrderPresentationModel.CancelableState.CANCELABLE,
      OrderPresentationModel.CancelableState.NON_CANCELABLE -> {
        orderCancellation {
          id("orderCancellation")
          presentationModel(models)
          pickUpCheckEnabled(item == OrderPresentationModel.CancelableState.CANCELABLE)
          tosClicked {
            viewModel.dispatch(OrderAction.CloseChangeOrderAction)
          }
          onLinkClicked { orderId ->
            viewModel.service.trackEvent(YourPickupAddOrRemoveItemsEvent())
            // A missing preference reads as false, so a user who has never seen the change-order
            // tutorial gets the ON_BOARDING state. Only users who have seen it trigger
            // ChangeOrderEvent and the direct tutorial load.
            val isOnBoarded = viewModel.localDataManager.sharedPreferences.getBoolean(
              LocalDataManager.Companion.Keys.CHANGE_ORDER_TUTORIAL(), false
            )
            if (isOnBoarded) {
              viewModel.service.trackEvent(ChangeOrderEvent())
              viewModel.viewModelScope.launch {
                LoadTutorialCoroutine(viewModel, orderId)()
              }
            } else {
              val state = TutorialState.ON_BOARDING
              viewModel.viewModelScope.launch {
                LoadTutorialStateCoroutine(viewModel, state, orderId)()
              }
            }
          }
          cancelClicked {
            viewModel.service.trackEvent(YourPickupCancelOrderEvent())
            viewModel.dispatch(OrderAction.CancelOrder(it))
          }
          ordersConfig(models.ordersConfig)
        }
      }
      OrderPresentationModel.CancelableState.CANCELED -> {
        orderCancelled {
          id("orderCancelled")
          presentationModel(models)
          onCancel {
            viewModel.service.trackEvent(YourPickupTermsAndConditionsEvent())
            viewModel.dispatch(OrderAction.CloseChangeOrderAction)
          }
        }
      }
      else -> Unit
    }

    /**
     * Add order details after replace cancel and change order button
     */
    val itemsConfig = ordersConfig
    // Order items are shown only while items are enabled in config. The pickup must not yet be
    // ready or collected, and the Firestore status must be loaded.
    if (!order.isCanceled && itemsConfig != null &&
      itemsConfig.orderItemsEnabled &&
      !order.isPickUpCollected() && !order.isPickUpReady() &&
      order.fsStatusCode != FireStoreStatusCode.UNLOADED
    ) {
      val orderItems = this.orderItems
      if (orderItems != null) {
        val state = orderItems.state
        // Other item states add nothing. SHIMMERING passes true, so the details build as a loading
        // placeholder; SUCCESS passes false.
        if (state == OrderItemsState.SHIMMERING || state == OrderItemsState.SUCCESS) {
          addOrderDetails(orderItems.orderDetails, state == OrderItemsState.SHIMMERING)
        }
      }
    }

    /**
     * Add FAQs
     */
    val changeEnabled = ordersConfig
    if (!order.isCanceled && changeEnabled != null && changeEnabled.changeOrderEnabled) {
      // Only the listed stages show FAQs. pickupX orders also accept OnYourWayState, which other
      // orders never reach in this list.
      val expectedTmoState = if (order.isPickupXOrder()) {
        stageIsOneOf(
          TmoState.LabelState.ConfirmedLabelState,
          TmoState.LabelState.PickingLabelState,
          TmoState.OnWayLabelState.OnYourWayState,
          TmoState.LabelState.ReadyLabelState
        )
      } else {
        stageIsOneOf(
          TmoState.LabelState.ConfirmedLabelState,
          TmoState.LabelState.PickingLabelState,
          TmoState.LabelState.ReadyLabelState
        )
      }
      if (expectedTmoState) {
        val tmoState = currentStep()
        faqs?.sections?.forEachIndexed { sectionIndex, section ->
          OrderPresentationModel.faqsFor(section, tmoState).forEachIndexed { faqIndex, faq ->
            val headerVisible = faqIndex == 0
            val expanded = faq.expanded
            orderFaq {
              // The id joins the section and FAQ indexes, e.g. section 1, FAQ 2 gives
              // "orderPickupFaq1_2", so Epoxy can tell the rows apart.
              id("orderPickupFaq${sectionIndex}_${faqIndex}")
              faq(faq)
              headerVisible(headerVisible)
              headerText(section.title)
              expanded(expanded)
              linkClickListener { link ->
                when (link.getAction()) {
                  // The olive action uses the config held in viewModel.viewState, not
                  // models.oliveConfig.
                  Action.OLIVE -> viewModel.launchOlive(viewModel.viewState.oliveConfig)
                  // A WEB_URL link with a null url is ignored.
                  Action.WEB_URL -> link.url?.also {
                    viewModel.dispatch(OrderAction.OpenUrlInBrowser(it))
                  }
                  Action.CHANGE_ORDER_TUTORIAL -> {
                    val state = TutorialState.VIEW_ONLY
                    viewModel.viewModelScope.launch {
                      // A null order id is passed because this tutorial is opened from an FAQ link
                      // for viewing only, not for a specific order.
                      LoadTutorialStateCoroutine(viewModel, state, null)()
                    }
                  }
                  else -> Unit
                }
              }
              faqClickListener { faq ->
                val isExpanded = faq.expanded
                val trackFaq = FaqQuestionLambda(viewModel, faq)
                // faq.expanded is read before the toggle, so trackFaq runs only when a collapsed
                // question is being opened, not when it is closed.
                if (!isExpanded) {
                  trackFaq()
                }
                val viewState = viewModel.viewState
                // The current state is kept, and the faqs list is replaced by a copy with this
                // question's expanded flag reversed. reloadOrder(true) then runs so the change is
                // picked up.
                viewState.update(viewState.state,
                  faqs = viewState.faqs
                    .copyThenReverseIsAnswerExpandedFor(faq)
                )
                viewModel.reloadOrder(true)
              }
            }
          }
        }
      }
    }

    /**
     * Add feedback model
     */
    val orderFeedback = ordersConfig
    if (!order.isCanceled && orderFeedback != null &&
      orderFeedback.pickupFeedbackEnabled &&
      order.isPickUpCollected()
    ) {
      orderFeedback {
        id("orderPickupFeedback")
        presentationModel(models)
        onFeedbackClick {
          viewModel.service.trackEvent(TapFeedbackEvent())
          // The form id is read at click time from appConfig, not from models.ordersConfig. A null
          // id means no form is shown, although the tap event has already been tracked.
          val feedbackFormId = viewModel.appConfig.ordersProvider.getOrdersConfig().pickupAndroidFeedbackFormId
          if (feedbackFormId != null) {
            viewModel.feedbackManager.showOrderForm(it.orderNumber, feedbackFormId)
          }
        }
      }
    }

    /**
     * Add olive if enabled
     */
    if (!order.isCanceled && collectedEnabled) {
      // This relies on models.oliveConfig being set whenever collectedEnabled is true.
      val oliveConfig = models.oliveConfig!!
      olive {
        id("olive")
        oliveConfig(oliveConfig)
        tileClickListener {
          viewModel.launchOlive(oliveConfig)
        }
      }
    }
  }
}
