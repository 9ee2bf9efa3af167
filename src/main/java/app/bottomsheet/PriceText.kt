/*
 * Lays out a price as a small dollar sign, a larger dollars figure, small cents and a small label,
 * placed with a ConstraintLayout. The sign and the cents are pushed down from the top by the
 * difference between two offsets from baselineOffset. That lines up the point one font size above
 * each baseline for both text sizes. baselineOffset measures each text and style pair once and
 * returns dp, ready to use as a constraint margin.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import nz.co.ixletro.android.pickup.R

@Composable
fun PriceText(
    dollarsText: String,
    dollarsStyle: TextStyle,
    centsText: String,
    smallTextStyle: TextStyle,
    modifier: Modifier = Modifier,
    label: String = ""
) {
        val dollarsSign = stringResource(R.string.dollar)
        val textMeasurer = rememberTextMeasurer()
        // For example, at density 1, a large style with its first baseline at 40px and a 32px font
        // size gives 8dp. A small style with its baseline at 15px and a 12px size gives 3dp, so
        // the small texts get a 5dp top margin.
        val dollarsOffset = baselineOffset(textMeasurer, dollarsText, dollarsStyle)
        // Measured on the dollar sign only, and reused for the cents, which share the same style.
        val centsOffset = baselineOffset(textMeasurer, dollarsSign, smallTextStyle)

        ConstraintLayout(modifier = modifier.wrapContentSize().wrapContentHeight()) {
            val (dollarsSignRef, dollarsRef, centsRef, labelRef) = createRefs()
            Text(
                text = dollarsSign,
                style = smallTextStyle,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentSize()
                    .constrainAs(dollarsSignRef) {
                        start.linkTo(parent.start)
                        top.linkTo(
                            anchor = parent.top,
                            margin = dollarsOffset - centsOffset
                        )
                    }
            )
            Text(
                text = dollarsText,
                style = dollarsStyle,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentSize()
                    .constrainAs(dollarsRef) {
                        // The dollars text is top-anchored with no margin, so it is the reference
                        // the small texts are shifted against.
                        start.linkTo(dollarsSignRef.end)
                        top.linkTo(parent.top)
                    }
            )
            Text(
                text = centsText,
                style = smallTextStyle,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentSize()
                    .constrainAs(centsRef) {
                        // The cents follow the dollars with a 1dp gap and get the same top shift
                        // as the sign.
                        start.linkTo(dollarsRef.end, margin = 1.dp)
                        top.linkTo(parent.top, margin = dollarsOffset - centsOffset)
                    }
            )
            Text(
                text = label,
                style = smallTextStyle,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentSize()
                    .constrainAs(labelRef) {
                        // The label is aligned by baseline rather than by top, so it needs no
                        // offset to sit on the dollars' baseline.
                        baseline.linkTo(dollarsRef.baseline)
                        start.linkTo(dollarsRef.end, margin = 1.dp)
                    }
            )
        }
    }

// Distance from the font size to the first line's baseline, in dp.
@Composable
fun baselineOffset(
    textMeasurer: TextMeasurer,
    text: String,
    style: TextStyle
): Dp {
    // Keyed only on text and style, so a new textMeasurer alone does not trigger a new
    // measurement.
    val offset = remember(text, style) {
        val textLayoutResult = textMeasurer.measure(text, style)
        val layoutInput = textLayoutResult.layoutInput
        // Takes the first line's baseline in px and subtracts the font size, converted to px with
        // the density stored in the layout input.
        textLayoutResult.getLineBaseline(0) - with(layoutInput.density) { layoutInput.style.fontSize.toPx() }
    }
    // Converts the px result to dp with the composition's current density.
    return with(LocalDensity.current) { offset.toDp() }
}
