/*
 * Shows a short status message with an icon in a rounded, elevated bubble that animates in and out
 * as the visible flag changes. The caller keeps this call in the layout and flips visible instead
 * of adding or removing the call, which lets AnimatedContent animate between the bubble and empty
 * content. The icon defaults to a tick drawable.
 */
package app.bottomsheet

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.theme.regularFontFamily
import nz.co.ixletro.android.pickup.R

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun animatedMessageBubble(
    label: String,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    painter: Painter = painterResource(R.drawable.ic_tick),
) {

    // AnimatedContent keys on the Boolean, so only a change between true and false starts a
    // transition; changing label while visible stays true swaps the text without animating.
    AnimatedContent(
        targetState = visible,
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
        label = "MessageBubbleAnimation",
    ) {
        if (it) {
            Card(shape = RoundedCornerShape(4.dp), elevation = 4.dp) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.OnPrimary, RectangleShape),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has no content description, so accessibility services read only the
                    // label text.
                    Icon(painter = painter,
                        contentDescription = null,
                        modifier = Modifier.padding(4.dp),
                        tint = AppColors.Primary)
                    // The 8 dp end padding pairs with the icon's 4 dp padding to keep the text off
                    // the edge of the bubble.
                    Text(
                        text = label,
                        modifier = Modifier.padding(end = 8.dp),
                        style = TextStyle(
                            color = AppColors.Primary,
                            fontSize = 14.sp,
                            fontFamily = regularFontFamily(),
                        ),
                    )
                }
            }
        }
    }
}
