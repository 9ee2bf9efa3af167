/*
 * Draws a static quantity picker centred across the full width: a box with rounded left corners
 * that shows the quantity and its unit, then a minus image, a 1dp gap and a plus image. Only the
 * outer corners are rounded, so the three parts read as a single control. Every size is fixed in
 * dp, so the picker keeps the same width whatever screen it is on.
 */
package app.changeorder

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.AppFonts
import nz.co.ixletro.android.pickup.R

/**
 * Takes a BoxScope receiver so it can be passed directly as TutorialContainer's content. The quantity is the
 * fixed text "2", and neither image has a click handler.
 */
val pickerLambda: @Composable (BoxScope.() -> Unit) = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    )
    {
        // quantity display with rounded left corners
        Row(
            modifier = Modifier
                .width(82.dp)
                .height(50.dp)
                .clip(RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
                .background(color = AppColors.pickerBackground, shape = RectangleShape),
            verticalAlignment = Alignment.CenterVertically

        ) {
            // Both Texts take weight 1 with fill, so they split the 82dp box evenly, about 41dp
            // each, and centre their text within that half.
            Text(
                modifier = Modifier
                    .weight(1f, true),
                text = "2",
                color = AppColors.pickerText,
                fontFamily = AppFonts.openSans,
                textAlign = TextAlign.Center,
            )
            // The unit label gets no font size of its own, so it uses the ambient text style, as
            // the quantity does.
            Text(
                modifier = Modifier
                    .weight(1f, true),
                text = "ea.",
                color = AppColors.pickerText,
                fontFamily = AppFonts.openSans,
                textAlign = TextAlign.Center,

                )
        }

        // The minus image has square corners, because rounding is applied only to the quantity
        // box's left and the plus image's right. FillBounds stretches the drawable to exactly
        // 55x50dp and ignores its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.white_minus),
            contentDescription = null,
            modifier = Modifier
                .width(55.dp)
                .height(50.dp),
            contentScale = ContentScale.FillBounds
        )
        // The 1dp gap leaves a thin divider between minus and plus. The whole row is 82 + 55 + 1 +
        // 55 = 193dp wide.
        Spacer(modifier = Modifier.width(1.dp))
        // Clip follows the size modifiers, so the rounded right corners are cut from the 55x50dp
        // bounds.
        Image(
            painter = painterResource(id = R.drawable.white_plus), contentDescription = null,
            modifier = Modifier
                .width(55.dp)
                .height(50.dp)
                .clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp)),
            contentScale = ContentScale.FillBounds
        )
    }
}
