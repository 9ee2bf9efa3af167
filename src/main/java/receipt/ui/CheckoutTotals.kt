/*
 * Lays out the checkout totals as two columns inside one constraint layout, with labels pinned to
 * the start edge and amounts pinned to the end edge. The subtotal row sits at the top and an
 * optional rounding row sits under it. The total row is anchored below the rounding row. Whether
 * the rounding row shows is decided once per composition from the subtotal model's rounding text.
 * Both rounding views use that same flag, so they appear or disappear together. The subtotal row
 * gets its constraints from the two reusable constraint objects at the end of the file.
 */
package receipt.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Visibility
import app.fonts.AppFonts
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.SubtotalDetails
import nz.co.ixletro.clickcollect.common.data.model.TotalDetails

/**
 * Checkout totals
 */
@Composable
fun showTotals(modifier: Modifier = Modifier, totalModel: TotalDetails, subtotalModel: SubtotalDetails) {

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // createRefs hands out references by position, so the order of the six names decides which
        // view each reference stands for. Reordering the names silently swaps constraints between
        // views.
        val (subtotalLabelRef, subtotalAmountRef,
            totalLabelRef, totalAmountRef,
            roundingLabelRef, roundingAmountRef) = createRefs()

        // The string resource is formatted with the subtotal quantity as its argument, so the
        // label carries the item count.
        Text(
            text = stringResource(id = R.string.subtotal_count, subtotalModel.qty),
            modifier = Modifier.wrapContentSize().constrainAs(subtotalLabelRef, SubtotalLabelConstraint),
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.openSans
            )
        )

        Text(
            text = subtotalModel.amount,
            modifier = Modifier.wrapContentSize().constrainAs(subtotalAmountRef, SubtotalAmountConstraint),
            textAlign = TextAlign.End,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.openSans
            )
        )

        // The rounding row is only shown when there is a rounding text
        val rounding = subtotalModel.rounding
        // A null or empty rounding text gives Gone; for example, null or "" hides the row, while
        // any non-empty text shows it.
        val visibility = if (rounding != null && rounding.length != 0) {
            Visibility.Visible
        } else {
            Visibility.Gone
        }
        // The empty-string fallback only keeps the text non-null; when the rounding text is null
        // this row is already Gone.
        Text(
            text = subtotalModel.rounding ?: "",
            modifier = Modifier.wrapContentSize().constrainAs(roundingLabelRef) {
                start.linkTo(parent.start, 0.dp)
                top.linkTo(subtotalLabelRef.bottom, 8.dp)
                // The this qualifier sets the scope's visibility property; the right-hand side
                // reads the local flag computed above, which would otherwise shadow it.
                this.visibility = visibility
            },
            textAlign = TextAlign.End,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.openSans
            )
        )

        // This view shares the label's visibility flag, so the rounding label and amount always
        // hide or show as a pair.
        Text(
            text = subtotalModel.roundingAmount ?: "",
            modifier = Modifier.wrapContentSize().constrainAs(roundingAmountRef) {
                end.linkTo(parent.end, 0.dp)
                top.linkTo(subtotalLabelRef.bottom, 8.dp)
                this.visibility = visibility
            },
            textAlign = TextAlign.End,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.openSans
            )
        )

        // The total label hangs off the rounding label and the total amount hangs off the rounding
        // amount. When the rounding row is Gone, the layout collapses it and the total row moves
        // up under the subtotal row.
        Text(
            text = stringResource(id = R.string.total),
            modifier = Modifier.wrapContentSize().constrainAs(totalLabelRef) {
                start.linkTo(parent.start, 0.dp)
                top.linkTo(roundingLabelRef.bottom, 8.dp)
            },
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.freshSans
            )
        )

        Text(
            text = totalModel.amount,
            modifier = Modifier.wrapContentSize().constrainAs( totalAmountRef) {
                end.linkTo(parent.end, 0.dp)
                top.linkTo(roundingAmountRef.bottom, 8.dp)
            },
            textAlign = TextAlign.End,
            style = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.freshSans
            )
        )
    }


}
/**
 * Implementing Function1 over ConstrainScope lets this object be passed straight to constrainAs in
 * place of a lambda. It pins the view to the parent's start and top with no margin.
 */
private object SubtotalLabelConstraint:
    Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope){
        constraints.start.linkTo(constraints.parent.start,0.dp)
        constraints.top.linkTo(constraints.parent.top, 0.dp)
    }
}
/**
 * Mirrors the label constraint on the end side, so the subtotal amount sits at the top-right
 * corner of the parent.
 */
private object SubtotalAmountConstraint:
        Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope){
        constraints.end.linkTo(constraints.parent.end,0.dp)
        constraints.top.linkTo(constraints.parent.top, 0.dp)
    }
}
