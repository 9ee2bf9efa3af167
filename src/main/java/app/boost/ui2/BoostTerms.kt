/*
 * Shows a collapsible terms section: a tappable header row with an arrow icon, and below it the
 * given text, shown only while checked is true. The composable keeps no state of its own. The
 * caller owns checked and must pass the value it gets from onToggle back in, or the section never
 * opens or closes. AnimatedContent fades the body in or out each time checked changes.
 */
package app.boost.ui2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.boost.ui.LinkText
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

@Composable
fun BoostTermsToggle(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    text: String,
    onToggle: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        Arrangement.Top,
        Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Sends the inverted value and changes nothing locally, so if the caller
                    // ignores the callback, a tap leaves the section as it was.
                    onToggle(!checked)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.boost_toc_header_text),
                modifier = Modifier.padding(end = 12.dp),
                style = TextStylePresets.textStylePreset20,
            )
            // The arrow is drawn unrotated while the section is open and turned 180 degrees while
            // it is closed, so it flips on every toggle.
            Image(
                modifier = Modifier
                    .size(24.dp)
                    .rotate(if (checked) 0f else 180f),
                painter = painterResource(id = R.drawable.ic_baseline_keyboard_arrow_up_24),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
        }
        // Inside transitionSpec, checked is the new target state. On opening (checked true), the
        // empty content fades out over 150 ms while the body fades in from alpha 0.4. On closing
        // (checked false), the fade-out takes 0 ms, so the body disappears at once.
        AnimatedContent(
            targetState = checked,
            transitionSpec = {
                fadeIn(initialAlpha = 0.4f).togetherWith(fadeOut(
                    animationSpec = tween(durationMillis = if (checked) 150 else 0)))
            },
            modifier = Modifier,
            label = "BoostItemTermsAndConditions",
        ) { checkedState ->
            if (checkedState) {
                // This is built only in the expanded state, with 12 dp of space below the header
                // row.
                LinkText(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    text = text,
                    5,
                    textAppearance = R.style.TypeBodyStyle,
                )
            }
        }
    }
}
