/*
 * Draws a clickable trolley button: an optional text label that animates in, next to a trolley
 * icon with a count badge. TrolleyButton builds one spoken description, puts it on the row and
 * hands count and isLoading down to TrolleyIcon. TrolleyIcon stacks the icon and the badge in a
 * Box. While loading, a spinning image is drawn over the hidden count.
 */
package pickup.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.fonts.AppFonts.openSans
import nz.co.ixletro.android.pickup.R

@Composable
fun TrolleyButton(
    modifier: Modifier = Modifier,
    count: Int = 0,
    contentDescription: String = "",
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    // Falls back to the empty-trolley string when there is no label text or nothing in the
    // trolley.
    val description =
            if (contentDescription.isEmpty() || count == 0) {
                stringResource(R.string.trolley_content_description_empty)
            } else {
                // With count 3 and label "L", the plural form for 3 is chosen and formatted with
                // the args 3 and "L".
                LocalContext.current.resources.getQuantityString(
                    R.plurals.trolley_content_description,
                    count, count, contentDescription
                )
            }

    // The label and the icon are read out together as one element, so screen readers hear the
    // description only once.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.TrolleyBackground, RoundedCornerShape(8.dp))
            .clickable(remember { MutableInteractionSource() }, ripple(true),
                true, "view your trolley", Role.Button, onClick)
            .clearAndSetSemantics {
                // This replaces the semantics of the Text and icon below, so the label is not
                // announced twice.
                this.contentDescription = description
            }
            .padding(8.dp, 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fade waits 250 ms, then runs for 250 ms. It ends together with the 500 ms horizontal
        // expansion. Only the enter transition is set here.
        AnimatedVisibility(
            contentDescription.isNotEmpty(),
            enter = fadeIn(tween(250, 250)) + expandHorizontally(tween(500))
        ) {
            Text(
                text = contentDescription,
                modifier = Modifier.padding(end = 4.dp),
                color = AppColors.TrolleyContent, fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = openSans
            )
        }
        // The fixed 28 dp box gives the 20 dp icon and the corner badge room to overlap.
        TrolleyIcon(count, isLoading = isLoading, modifier = Modifier.size(28.dp))
    }
}

/**
 * The icon sits at the bottom-left and the badge at the top-right of the same box, so the badge
 * overlaps the icon's corner.
 */
@Composable
fun TrolleyIcon(count: Int, isLoading: Boolean, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        Icon(
            painter = painterResource(id = R.drawable.ic_trolley), contentDescription = null,
            modifier = Modifier.size(20.dp).align(Alignment.BottomStart).padding(top = 2.dp),
            tint = AppColors.TrolleyContent
        )
        // widthIn(min = 16.dp) keeps single digits wide enough to look round. Wider counts stretch
        // the badge, and the BackgroundDrawer fill stretches with it.
        Box(
            modifier = Modifier.drawBehind(BackgroundDrawer).align(Alignment.TopEnd).widthIn(min = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Drawn in the trolley background colour so it reads against the badge fill.
            Text(
                text = count.toString(),
                // The count stays laid out but hidden while the spinner shows
                modifier = Modifier.alpha(if (isLoading) 0f else 1f).padding(horizontal = 4.dp),
                color = AppColors.TrolleyBackground,
                fontSize = with(LocalDensity.current) { 10.dp.toSp() },
                fontWeight = FontWeight.Medium, fontFamily = openSans,
                textAlign = TextAlign.Center
            )
            if (isLoading) {
                // The transition exists only while loading, so it stops and resets as soon as
                // isLoading is false. Linear 0 to 360 degrees over 2000 ms gives a steady 180
                // degrees per second.
                val rotation by rememberInfiniteTransition(label = "loading").animateFloat(
                    0f, 360f,
                    infiniteRepeatable(tween(2000, easing = LinearEasing)),
                    label = "loading"
                )
                // Sized 12 dp so it fits inside the badge the hidden count still lays out.
                Image(
                    painter = painterResource(R.drawable.ios_spinner),
                    contentDescription = null,
                    modifier = Modifier.rotate(rotation).size(12.dp).padding(vertical = 1.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
