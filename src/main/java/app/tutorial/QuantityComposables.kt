/*
 * Draws a static quantity stepper, centred across the full width. From left to right it shows a
 * box holding the number and the unit label, a minus image, a 1dp gap and a plus image, for a
 * total width of 82 + 55 + 1 + 55 = 193dp. The outer ends are rounded and the inner joins stay
 * square. No click handling or state is attached, so the block is purely visual.
 */
package app.tutorial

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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.fonts.AppColors
import app.fonts.AppFonts
import nz.co.ixletro.android.pickup.R

object QuantityComposables {

    /**
     * Receiver is BoxScope so this block can be passed straight in as PageBody's box content. The
     * quantity shown is fixed at "2".
     */
    val pageBody: @Composable BoxScope.() -> Unit = {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The 82dp box shares its 50dp height with both images, so all three pieces line up.
            // The clip comes before the background, so the plain rectangular fill is trimmed to
            // the rounded left corners; swapping the two would leave the corners square.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .width(82.dp)
                    .height(50.dp)
                    .clip(RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
                    .background(AppColors.quantityBackground, RectangleShape)
            ) {
                // The number and "ea." each take weight 1f, so each gets half of the 82dp, about
                // 41dp, and is centred within it.
                Text(
                    text = "2",
                    modifier = Modifier.weight(1f, fill = true),
                    color = AppColors.quantityText,
                    fontFamily = AppFonts.openSans,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "ea.",
                    modifier = Modifier.weight(1f, fill = true),
                    color = AppColors.quantityText,
                    fontFamily = AppFonts.openSans,
                    textAlign = TextAlign.Center
                )
            }
            // FillBounds stretches the drawable to exactly 55x50dp and ignores its aspect ratio.
            // The null contentDescription leaves the image out of accessibility services.
            Image(
                painter = painterResource(R.drawable.white_minus),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.width(55.dp).height(50.dp)
            )
            // The parent Row paints no background, so this 1dp gap shows whatever lies behind the
            // stepper between the minus and plus images.
            Spacer(
                modifier = Modifier.width(1.dp)
            )
            // Only the plus image rounds its right corners, which matches the box's rounded left
            // side and closes off the control.
            Image(
                painter = painterResource(R.drawable.white_plus),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.width(55.dp).height(50.dp)
                    .clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp))
            )
        }
    }
}
