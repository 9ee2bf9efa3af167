/*
 * Renders one receipt line item as a full-width row, with a left-aligned description beside a
 * bold, right-aligned amount. Both texts are pinned to the top of a ConstraintLayout, so the
 * amount keeps its natural width at the right edge and the description takes whatever width is
 * left.
 */
package receipt.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import nz.co.ixletro.clickcollect.common.data.model.ItemDetails

@Composable
fun itemDetailsRow(
    modifier: Modifier = Modifier,
    itemDetails: ItemDetails
) {
    ConstraintLayout(
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The description is constrained against the amount's start, so both refs are created
        // together before either constrainAs block refers to the other.
        val (description, amount) = createRefs()

        // A non-empty prefix is joined to the description with one space, so prefix "x" and
        // description "Milk" show "x Milk".
        Text(
            // Rows with neither amount nor description show an empty label
            text = if (itemDetails.amount.isEmpty() && itemDetails.description.isEmpty())
                ""
            else if (itemDetails.prefixChar.isEmpty())
                itemDetails.description
            else
                "${itemDetails.prefixChar} ${itemDetails.description}",
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .constrainAs(description) {
                    start.linkTo(parent.start, margin = 0.dp)
                    end.linkTo(amount.start, margin = 0.dp)
                    top.linkTo(parent.top, margin = 0.dp)
                    // fillToConstraints stretches the width from the parent's start to the
                    // amount's start, so a long description wraps rather than running under the
                    // amount.
                    width = Dimension.fillToConstraints
                },
            textAlign = TextAlign.Start
        )
        // When amount and description are both empty, the prefix moves into this bold end-aligned
        // slot, so a prefix-only row shows it on the right.
        Text(
            text = if (itemDetails.amount.isEmpty() && itemDetails.description.isEmpty())
                itemDetails.prefixChar else itemDetails.amount,
            modifier = Modifier
                .wrapContentWidth()
                .constrainAs(amount) {
                    end.linkTo(parent.end, margin = 0.dp)
                    top.linkTo(parent.top, margin = 0.dp)
                },
            textAlign = TextAlign.End,
            style = TextStyle(fontWeight = FontWeight.Bold)
        )
    }
}
