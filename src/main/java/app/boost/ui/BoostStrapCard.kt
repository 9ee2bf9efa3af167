/*
 * Draws a full-width strap with a rocket icon at the leading edge, followed by a fixed-height band
 * made of an arc image and a coloured title box. The strap type sets the icon padding, icon size,
 * band height and title alignment, each through its own when over the two types. The icon box and
 * the band sit side by side in an outer Row, and the band takes all the width the icon box leaves.
 */
package app.boost.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nz.co.ixletro.clickcollect.compose.widgets.EdrStrapType
import nz.co.ixletro.android.pickup.R
import app.ui.testTag as withTestTag
import app.fonts.AppColors
import app.fonts.AppFonts

@Composable
fun boostStrap(
    modifier: Modifier = Modifier,
    type: EdrStrapType = EdrStrapType.Small,
    strapTitle: String
) {
    // The same padding goes on both sides and on top of the icon, so a Small icon box is 7 + 20 +
    // 7 = 34 dp wide and 7 + 20 = 27 dp tall, while a Large one is 56 dp wide and 44 dp tall.
    val iconPadding = when (type) {
        EdrStrapType.Small -> 7
        EdrStrapType.Large -> 12
    }

    val iconSize = when (type) {
        EdrStrapType.Small -> 20
        EdrStrapType.Large -> 32
    }

    // Band height is fixed per type, so the icon box can be taller than the band (27 dp against 24
    // dp for Small). The outer Row then grows to the icon's height, and both children line up at
    // the top because Row's default vertical alignment is Top.
    val strapHeight = when (type) {
        EdrStrapType.Small -> 24
        EdrStrapType.Large -> 32
    }
    Row(
        modifier = modifier.fillMaxWidth().background(Color.Unspecified)
    )
    {
        // Show rocket icon
        Box(
            modifier = Modifier.padding(horizontal = iconPadding.dp).padding(top = iconPadding.dp)
        )
        {
            // Fit scales the rocket drawable inside its square box without cropping it.
            Image(
                painter = painterResource(R.drawable.ic_rocket_orange),
                contentDescription = null,
                modifier = Modifier.size(iconSize.dp),
                contentScale = ContentScale.Fit
            )
        }
        // weight(1f) gives this band all the width the icon box does not use, and height pins both
        // the arc and the title box to strapHeight.
        Row(
            modifier = Modifier.height(strapHeight.dp).weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Show arc image
            Image(
                painter = painterResource(R.drawable.img_boost_strap_arc),
                contentDescription = null,
                modifier = Modifier.fillMaxHeight(),
                contentScale = ContentScale.FillHeight
            )
            // Show title
            Box(
                modifier = Modifier.background(AppColors.strapBackground).fillMaxWidth().fillMaxHeight().weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // The title stays on one line and ends in an ellipsis when it is wider than the
                // box minus 16 dp padding on each side. The test tag lets UI tests find this text.
                Text(
                    text = strapTitle,
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().withTestTag("boostCardBoostStrap"),
                    textAlign = when (type) {
                        // The small strap centres its title, and the large one starts it at the
                        // leading edge.
                        EdrStrapType.Small -> TextAlign.Center
                        EdrStrapType.Large -> TextAlign.Start
                    },
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = TextStyle(
                        color = AppColors.white,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.openSans,
                        lineHeight = 13.sp
                    )
                )
            }
        }
    }
}
