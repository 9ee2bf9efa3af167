/*
 * Lays out one row with a payment mode's description on the left and its amount on the right, both
 * in the same 16 sp normal-weight style. The amount is sized to its own text and pinned to the
 * parent's top end. The description is stretched from the parent's start to the amount's start, so
 * its width is bounded by whatever space the amount leaves rather than running underneath it.
 */
package receipt.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.fonts.AppFonts
import nz.co.ixletro.clickcollect.common.data.model.PaymentModeDetails

/**
 * Renders payment mode card view
 *
 * ```
 * ┌-----------------------------------------┐
 * ¦ Payment Method Text         $Tot. Value |
 * └-----------------------------------------┘
 * ```
 */
@Composable
fun renderPaymentMode(
    modifier: Modifier = Modifier,
    paymentMode: PaymentModeDetails
) {

    ConstraintLayout(
        modifier = modifier.fillMaxWidth().wrapContentHeight()
    ) {
        // The amount reference is created together with the description's because
        // PaymentDescriptionConstraints needs it as the end anchor for the description.
        val (description, amount) = createRefs()

        // Both texts share one style so the description and amount render at the same size and
        // weight.
        val style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.openSans
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .constrainAs(description, PaymentDescriptionConstraints(amount)),
            text = paymentMode.description,
            textAlign = TextAlign.Start,
            style = style
        )

        Text(
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(amount, PaymentAmountConstraints.instance),
            text = paymentMode.amount,
            textAlign = TextAlign.End,
            style = style
        )
    }
}
