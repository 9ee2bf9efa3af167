/*
 * Builds a fixed 56dp receipt screen header with ConstraintLayout: a close icon at the start, a
 * title 28dp after it, and a settings icon at the end. All three are constrained top and bottom to
 * the parent, so they share the bar's full height and centre line. The two icons only report taps,
 * ReceiptListEvent.Close and ReceiptListEvent.GoToBelvoRo, through onEvent, and the caller acts on
 * them.
 */
package app.receiptlist.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.fonts.AppColors
import app.fonts.TextStylePresets
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListEvent
import nz.co.ixletro.android.pickup.R

@Composable
fun ReceiptTopBar(
    modifier: Modifier = Modifier,
    onEvent: (ReceiptListEvent) -> Unit
) {

    // Background is drawn after the size modifiers, so it fills exactly the full-width, 56dp-high
    // area.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(AppColors.background, RectangleShape)
    ) {
        // One reference per child; constraints below link to these, so renaming or reordering must
        // keep them in step.
        val (close, title, settings) = createRefs()

        // A 28dp corner radius on a 56dp box is a full circle, and clip comes before clickable, so
        // the tap ripple is drawn inside that circle.
        Image(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(28.dp))
                .constrainAs(close) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // With top and bottom linked to the parent, fillToConstraints makes the height
                    // span the whole 56dp bar.
                    height = Dimension.fillToConstraints
                }
                .clickable {
                    // Inside keeps the icon at its intrinsic size, scaling it down only if it is
                    // larger than the 56dp box.
                    onEvent(ReceiptListEvent.Close)
                },
            painter = painterResource(id = R.drawable.ic_close_icon),
            contentDescription = stringResource(id = R.string.back),
            contentScale = ContentScale.Inside
        )

        // The title's end is not constrained, so its width follows the text itself.
        Text(
            modifier = Modifier
                .wrapContentHeight(align = Alignment.CenterVertically)
                .constrainAs(title) {
                    // The 28dp margin is measured from the close icon's end edge, putting the
                    // title 84dp from the bar's start.
                    start.linkTo(close.end, 28.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Height fills the bar and wrapContentHeight then centres the actual text
                    // lines vertically inside it.
                    height = Dimension.fillToConstraints
                },
            text = stringResource(id = R.string.in_store_receipts),
            color = AppColors.titleText,
            style = TextStylePresets.textStylePreset48
        )

        // Same as the close button, mirrored to the right edge; it sends GoToBelvoRo.
        Image(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(28.dp))
                .constrainAs(settings) {
                    // Anchored to the parent end, not to the title, so its position is independent
                    // of the title's length.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.fillToConstraints
                }
                .clickable {
                    onEvent(ReceiptListEvent.GoToBelvoRo)
                },
            painter = painterResource(id = R.drawable.ic_settings),
            contentDescription = stringResource(id = R.string.settings),
            contentScale = ContentScale.Inside
        )
    }
}
