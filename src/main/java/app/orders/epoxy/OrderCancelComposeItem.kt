/*
 * Renders a cancelled-order card through Compose inside an Epoxy row. bind first takes a title, an
 * address line and a subtitle from whichever presentation model subtype is set. It then sets the
 * holder's compose view content: it builds the terms text with a link-styled, annotated substring
 * and passes everything to OrderCancelContent. A tap on that substring reaches onCancel.
 * presentationModel is lateinit, so it must be assigned before bind runs.
 */
package app.orders.epoxy

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import app.epoxy.VerticalSpacingModel
import app.fonts.AppColors
import app.pickup.D2bOrderPresentationModel
import app.pickup.PickUpLockerPresentationModel
import app.pickup.PickupOrderPresentationModel
import app.pickup.TrackOrderPresentationModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel

@EpoxyModelClass
abstract class OrderCancelComposeItem : VerticalSpacingModel<OrderCancelledComposeHolder>() {
    /**
     * Called when the annotated terms substring is tapped; while null, such taps do nothing.
     */
    @JvmField
    @EpoxyAttribute
    var onCancel: Function0<Unit>? = null

    @EpoxyAttribute
    lateinit var presentationModel: OrderPresentationModel

    override fun bind(holder: OrderCancelledComposeHolder) {
        super.bind(holder)

        val header: String
        val addressText: String
        val subTitle: String

        // Every branch must assign all three vals. The locker model is the last subtype, so any
        // other presentation model fails the cast; adding a subtype needs a new branch here.
        when (val model = presentationModel) {
            is TrackOrderPresentationModel -> {
                header = model.statusMessage
                // A null street address is shown as an empty string.
                addressText = model.order.address.streetAddress ?: ""
                subTitle = model.orderInfoSubtitle
            }
            is PickupOrderPresentationModel -> {
                header = model.getPickupDateRange()
                addressText = model.getLocationName()
                subTitle = model.getOrderInfoSubtitle()
            }
            is D2bOrderPresentationModel -> {
                header = model.getPickupWindowText()
                addressText = model.getLocationName()
                subTitle = model.getOrderInfoSubtitle()
            }
            else -> {
                model as PickUpLockerPresentationModel
                header = model.getPickupWindowText()
                addressText = model.getLocationName()
                subTitle = model.getOrderInfoSubtitle()
            }
        }

        holder.orderCancelledComposeView.apply {
            // The composition is disposed when the view leaves its window; each bind calls
            // setContent again with the new values.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                // Get string to parse
                val stringToParse = stringResource(R.string.order_cancel_info_text_2_nb)
                val linkColor = AppColors.link
                // Map substring to tag
                val substringsAndTags =
                    mapOf(stringResource(R.string.order_cancel_info_text_2_nb_terms_link_substring) to "termsofservice")
                // Get styled AnnotatedString
                val tosText = buildAnnotatedString {
                    // The whole resource string is appended first, so the indices below point into
                    // this same text.
                    append(stringToParse)
                    val linkStyle = SpanStyle(
                        linkColor,
                        textDecoration = TextDecoration.Underline
                    )
                    for ((substring, tag) in substringsAndTags) {
                        // Only the first occurrence gets the style and annotation; for example,
                        // text "Read the terms" with substring "terms" gives start 9 and end 14.
                        val startIndex = stringToParse.indexOf(substring)
                        // break ends the whole loop; with the single entry here, the text then
                        // shows unstyled and no tap reaches onCancel.
                        if (startIndex == -1) break
                        val endIndex = startIndex + substring.length
                        // Apply style
                        addStyle(linkStyle, startIndex, endIndex)
                        // attach a string annotation holding the tag
                        addStringAnnotation("", tag, startIndex, endIndex)
                    }
                }
                // The click callback ignores the annotation item it receives and only calls
                // onCancel.
                OrderCancelContent(
                    tosText = tosText,
                    onTosTextClick = {
                        onCancel?.invoke()
                    },
                    title = header,
                    subtitle1 = addressText,
                    subtitle2 = subTitle
                )
            }
        }
    }
}
