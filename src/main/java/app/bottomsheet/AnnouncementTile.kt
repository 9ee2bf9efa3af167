package app.bottomsheet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.ui.style.TextStyles
import nz.co.ixletro.clickcollect.compose.views.AnnouncementTileType

/**
 * A bordered message tile: the icon beside an optional bold title over the text. The type picks
 * the colours.
 */
@Composable
fun AnnouncementTile(
    text: String,
    type: AnnouncementTileType,
    icon: Painter,
    modifier: Modifier = Modifier,
    title: String? = null,
) {
    val (background, accent) = when (type) {
        AnnouncementTileType.Error -> AppColors.errorBackground to AppColors.errorBorder
    }
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = background,
        border = BorderStroke(1.dp, accent),
    ) {
        Row(modifier = Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Icon(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = accent)
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                title?.let { Text(text = it, style = TextStyles.bodyLargeBold, color = AppColors.bodyText) }
                Text(text = text, style = TextStyles.bodyLarge, color = AppColors.bodyText)
            }
        }
    }
}
