/*
 * Draws a generic clickable, test-tagged home tile with a title over a body line, optionally
 * preceded by an icon. The showIcon default depends on the current font scale, so the icon
 * disappears when the user enlarges system text. This leaves the enlarged body text more room.
 * Callers can still force it either way by passing showIcon.
 */
package app.ui.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.ui.style.TextStyles

/**
 * The showIcon default is read from LocalDensity at composition time. A font scale of 1.0 keeps
 * the icon, while 1.3 drops it.
 */
@Composable
fun HomeTileContent(
    titleText: String,
    bodyText: String,
    @DrawableRes iconRes: Int,
    testTagId: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showIcon: Boolean = LocalDensity.current.fontScale <= 1f,
    iconColor: Color = AppColors.tileIcon
) {
    // fillMaxWidth is appended after the caller's modifier, so the card stretches to full width
    // within whatever constraints the caller set.
    TaggedContent(
        testTagId = testTagId,
        color = AppColors.tileBackground,
        modifier = modifier.fillMaxWidth(),
        onClick = onClick,
        width = LayoutDimens.cardHeight,
    ) {
       // The two padding calls stack, giving 16dp left and right, 12dp on top and 14dp on the
       // bottom. spacedBy with CenterVertically puts 4dp between the title and the row and centres
       // the pair vertically.
       Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 12.dp, bottom = 14.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = titleText,
                style = TextStyles.bodyLarge
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The icon is decorative with a null contentDescription, so accessibility services
                // read only the title and body text.
                if (showIcon) {
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = iconColor
                    )
                }
                Text(
                    text = bodyText,
                    style = TextStyles.bodySmall
                )
            }

        }
    }
}
