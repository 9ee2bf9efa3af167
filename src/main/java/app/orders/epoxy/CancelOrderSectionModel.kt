/*
 * Binds the cancel or change section of the order details. Whether pickup counts as confirmed
 * picks the title, the button visibility and the terms wording, and OrdersConfig picks between the
 * edit and cancel buttons. The terms text gets a tappable, semibold, coloured span that calls
 * tosClicked. presentationModel and the lateinit callbacks must all be set before bind.
 */
package app.orders.epoxy

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.epoxy.VerticalSpacingModel
import androidx.core.content.res.ResourcesCompat
import app.util.ClickableActionSpan
import app.util.CustomTypefaceSpan
import app.util.hide
import com.fullstory.instrumentation.InstrumentInjector
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpConfirmed
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel

abstract class CancelOrderSectionModel : VerticalSpacingModel<OrderDetailsHolder>() {

    lateinit var presentationModel: OrderPresentationModel

    lateinit var cancelClicked: (OrderPresentationModel) -> Unit

    lateinit var onLinkClicked: (String) -> Unit

    lateinit var tosClicked: () -> Unit

    @JvmField
    var ordersConfig: OrdersConfig? = null

    @JvmField
    var pickUpCheckEnabled: Boolean = true

    override fun bind(holder: OrderDetailsHolder) {
        super.bind(holder)

        // With pickUpCheckEnabled false the order is treated as unconfirmed whatever its state, so
        // the disabled title, the non-cancelable terms and the hidden buttons apply.
        val pickupConfirmed = pickUpCheckEnabled && presentationModel.order.isPickUpConfirmed()

        holder.orderTitle.setText(
            if (pickupConfirmed) R.string.change_order_cancellation_title_enabled
            else R.string.change_order_cancellation_title_disabled,
        )

        // Both cancel buttons share one handler; the config branch below decides which one stays
        // shown.
        val onCancelClicked = { cancelClicked(presentationModel) }
        holder.orderCancelPrimaryButton.setOnClickListener { onCancelClicked() }
        holder.orderCancelSecondaryButton.setOnClickListener { onCancelClicked() }

        // A null config counts as disabled, which hides the edit and secondary buttons and leaves
        // the primary cancel button. When enabled, edit is wired and the primary button is hidden
        // instead.
        if (ordersConfig?.changeOrderEnabled == true) {
            holder.orderEditButton.setOnClickListener(EditOrderNumberClickListener(this))
            holder.orderCancelPrimaryButton.hide()
        } else {
            holder.orderEditButton.hide()
            holder.orderCancelSecondaryButton.hide()
        }

        holder.buttonsContent.visibility = when {
            pickupConfirmed -> View.VISIBLE
            else -> View.GONE
        }

        holder.ordersCancelText.apply {
            val (tosText, linkText) = when {
                pickupConfirmed ->
                    holder.getString(R.string.order_cancel_tos) to holder.getString(R.string.order_cancel_tos_link_text)

                else ->
                    holder.getString(R.string.order_none_cancelable_tos) to holder.getString(R.string.order_cancel_tos_link_text)
            }

            // The result is null-checked before use; without it the link keeps the default
            // typeface.
            val typeface = InstrumentInjector.typefaceCreateDerived(
                ResourcesCompat.getFont(holder.context, R.font.opensans_semibold),
                Typeface.NORMAL,
            )

            text = tosText

            // The link runs from the first occurrence of the link text to the end of the text
            val linkStart = tosText.indexOf(linkText)
            val linkEnd = tosText.length
            val linkColor = ContextCompat.getColor(holder.view.context, R.color.greys_limited_spruce)

            val spannable = SpannableString(tosText)
            // The clickable, typeface and colour spans all cover the same range, from linkStart to
            // the end of the text.
            spannable.setSpan(ClickableActionSpan { tosClicked() }, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (typeface != null) {
                spannable.setSpan(CustomTypefaceSpan(typeface), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannable.setSpan(ForegroundColorSpan(linkColor), linkStart, linkEnd, 0)

            text = spannable
            // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
            // highlight stops a coloured background from showing on the tapped link.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }
}
