/*
 * Binds a pickup order's state to a CTA card: a title, a subtitle and an action button, all chosen
 * from the order held by presentationModel. Orders for which isPickupXOrder is true are sorted by
 * the pickUpX_ status checks, and other orders by pickup-time and pick-up status checks. Each
 * branch falls back to an empty string. A click on the button reports getCtaAction() through the
 * optional onCtaClick callback.
 */
package app.orders.epoxy

import android.view.View
import app.epoxy.VerticalSpacingModel
import app.orders.util.isPickupXOrder
import app.pickup.PickupOrderPresentationModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupTimeActionedByUser
import nz.co.ixletro.clickcollect.common.data.model.orders.getPickupStoreName
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpAssigned
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpReady
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpUnassigned
import nz.co.ixletro.clickcollect.common.data.model.orders.localzIsPickUpReady
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isArrived
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isOnYourWay
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReadyToCollect
import orders.ui.OrderNotification

/**
 * Order cta model
 *
 */
@EpoxyModelClass
internal abstract class OrderCtaModel : VerticalSpacingModel<OrderCtaHolder4>() {

    /**
     * Must be assigned before bind runs; reading this lateinit property while unset throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute
    lateinit var presentationModel: PickupOrderPresentationModel

    /**
     * Optional. When null the button can still be shown, but a click reports nothing.
     */
    @EpoxyAttribute
    @JvmField
    var onCtaClick: ((OrderNotification) -> Unit)? = null

    override fun bind(holder: OrderCtaHolder4) {
        super.bind(holder)
        with(holder) {
            val titleModel = presentationModel
            val titleOrder = titleModel.order
            val titleContext = titleModel.context
            // The when branches are checked in order and the first true one wins. For example, an
            // order that is both ready to collect and on its way gets order_cta_title_1 from the
            // first branch.
            tvOrderCtaTitle.text = if (titleOrder.isPickupXOrder()) {
                when {
                    titleOrder.pickUpX_isReadyToCollect() -> titleContext.getString(R.string.order_cta_title_1)
                    titleOrder.pickUpX_isOnYourWay() -> titleContext.getString(R.string.order_cta_title_1)
                    titleOrder.pickUpX_isArrived() -> titleContext.getString(R.string.order_cta_title_2)
                    else -> ""
                }
            } else {
                when {
                    // Checked before isPickUpReady, so a ready order whose pickup time was
                    // actioned by the user shows order_cta_title_2, not title_1.
                    titleOrder.isPickupTimeActionedByUser() && !titleOrder.isPickupXOrder() ->
                        titleContext.getString(R.string.order_cta_title_2)
                    titleOrder.isPickUpReady() -> titleContext.getString(R.string.order_cta_title_1)
                    titleOrder.isPickUpUnassigned() -> titleContext.getString(R.string.order_cta_title_2)
                    titleOrder.isPickUpAssigned() -> titleContext.getString(R.string.order_cta_title_2)
                    else -> ""
                }
            }

            val subtitleModel = presentationModel
            val subtitleOrder = subtitleModel.order
            val subtitleContext = subtitleModel.context
            tvOrderCtaSubtitle.text = if (subtitleOrder.isPickupXOrder()) {
                when {
                    subtitleOrder.pickUpX_isReadyToCollect() ->
                        subtitleContext.resources.getString(R.string.order_cta_subtitle_11)
                    subtitleOrder.pickUpX_isOnYourWay() ->
                        subtitleContext.resources.getString(
                            R.string.order_cta_subtitle_12,
                            subtitleOrder.getPickupStoreName(),
                        )
                    subtitleOrder.pickUpX_isArrived() ->
                        subtitleContext.resources.getString(R.string.order_cta_subtitle_9)
                    else -> ""
                }
            } else {
                when {
                    subtitleOrder.isPickupTimeActionedByUser() ->
                        subtitleContext.resources.getString(R.string.order_title_waiting)
                    // Uses localzIsPickUpReady rather than the isPickUpReady check the title uses,
                    // so the title and subtitle can rest on different ready tests.
                    subtitleOrder.localzIsPickUpReady() ->
                        subtitleContext.resources.getString(R.string.order_title_sub_text_arriving)
                    subtitleOrder.isPickUpUnassigned() || subtitleOrder.isPickUpAssigned() ->
                        subtitleContext.resources.getString(R.string.order_title_waiting)
                    else -> ""
                }
            }

            btnOrderCtaAction.text = presentationModel.getCtaButtonText()
            val ctaOrder = presentationModel.order
            // For pickup-X orders the button is visible only when the order is ready to collect or
            // on its way; an arrived order hides it.
            val hideCta = if (ctaOrder.isPickupXOrder()) {
                !ctaOrder.pickUpX_isReadyToCollect() && !ctaOrder.pickUpX_isOnYourWay()
            } else {
                // For other orders the button is visible only when the order is ready and its
                // pickup time has not been actioned. For example, a ready and actioned order gives
                // true here, so the button is GONE.
                ctaOrder.isPickupTimeActionedByUser() || !ctaOrder.isPickUpReady()
            }
            btnOrderCtaAction.visibility = if (hideCta) View.GONE else View.VISIBLE
            // A new listener is set on every bind and keeps a reference to this model. The click
            // therefore reads presentationModel and onCtaClick as they are at click time.
            btnOrderCtaAction.setOnClickListener(OrderCtaClickListener(this@OrderCtaModel))
        }
    }
}
