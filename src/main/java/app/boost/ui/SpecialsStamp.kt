/*
 * Draws a coloured price badge: a label section on the left, whose background is two stacked
 * circles forming a curved stripe edge, and a value section filling the rest of the row.
 * SpecialsStrap picks the colours and label for a tag type and passes them to StampBadge.
 * StampSpacer reserves the same vertical height as a badge by measuring a single line in the same
 * text style, so layouts can keep space for a badge that is not shown.
 */
package app.boost.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.SavingsDetail
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

/**
 * Draws the badge for the given strap data, applying the caller's modifier to the badge row.
 */
@Composable
fun SpecialsStrap(
    specialsStrapUiData: ProductStampPresentationModel.SpecialsStrapUiData,
    modifier: Modifier = Modifier
) {
    when (specialsStrapUiData.tagType) {
        // Only MemberPrice gets the member colours and label; every other tag type falls to the
        // else branch and is drawn as a special.
        SavingsDetail.SpecialTagType.MemberPrice -> StampBadge(
            backgroundColor = AppColors.memberPriceBackground,
            valueColor = AppColors.white,
            stripeColor = AppColors.memberPriceStripe,
            label = stringResource(R.string.member_price),
            value = specialsStrapUiData.value,
            modifier = modifier
        )
        else -> StampBadge(
            backgroundColor = AppColors.specialBackground,
            valueColor = AppColors.white,
            stripeColor = AppColors.specialStripe,
            label = stringResource(R.string.special),
            value = specialsStrapUiData.value,
            modifier = modifier
        )
    }
}

/**
 * Spacer with a height large enough to fit [StampBadge]
 */
@Composable
fun StampSpacer(
    modifier: Modifier = Modifier
) {
    // The measured height is in pixels. It is remembered per text measurer, so the one-letter
    // sample is not measured again on every recomposition.
    val textMeasurer = rememberTextMeasurer()
    val textStyle = TextStylePresets.textStylePreset03
    val defaultTextHeight = remember(textMeasurer) {
        textMeasurer.measure(
            "S",
            style = textStyle
        ).size.height
    }

    // The extra 4dp matches the 2dp top and 2dp bottom padding on the badge texts. For example, a
    // 40px line at density 2 gives 20dp plus 4dp, so the spacer is 24dp tall.
    Spacer(
        modifier = modifier.height(with(LocalDensity.current) { defaultTextHeight.toDp() } + 4.dp)
    )
}

@Composable
fun StampBadge(
    backgroundColor: Color,
    valueColor: Color,
    stripeColor: Color,
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    // Clipping keeps the stripe circles, which can be larger than the label box, from painting
    // outside the badge row.
    Row(
        modifier = modifier
            .background(color = backgroundColor, shape = RectangleShape)
            .clipToBounds(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            // Two stacked circles behind the label form its stripe edge
            modifier = Modifier.drawBehind {
                // The circles are centred horizontally on the label box, a quarter of its height
                // down. For a 24dp-tall box the centre is at y 6dp, and the outer radius is 18dp
                // plus 4dp, which is 22dp.
                val shadowOffset = 4.dp.toPx()
                val shadowOffsetCirclePosition = Offset(center.x, size.height / 4f)

                val shadowRadius = (size.height * 3 / 4f) + shadowOffset
                drawCircle(
                    color = stripeColor,
                    radius = shadowRadius,
                    center = shadowOffsetCirclePosition
                )

                // The inner circle is drawn second with a radius 4dp smaller, so it covers the
                // stripe circle except for a 4dp ring that shows as the stripe edge.
                drawCircle(
                    color = AppColors.stripeAccent,
                    radius = shadowRadius - shadowOffset,
                    center = shadowOffsetCirclePosition
                )
            },
            contentAlignment = Alignment.Center
        ) {
            // The label keeps to one line with no ellipsis, and its padding sets the box size the
            // circles are drawn against.
            Text(
                label,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
                color = AppColors.white,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStylePresets.textStylePreset03
            )
        }
        // The weight gives the value all width left after the label, and a value too long for that
        // width ends in an ellipsis.
        Text(
            value,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 2.dp),
            color = valueColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStylePresets.textStylePreset03
        )
    }
}
