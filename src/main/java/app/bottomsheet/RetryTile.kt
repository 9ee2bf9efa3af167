/*
 * Renders a full-width rounded card that works as a retry button: a tap anywhere on it calls the
 * supplied callback, and `loading` swaps the content between a spinner and an icon with a label.
 */
package app.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.ui.style.TextStyles
import androidx.compose.material3.Icon
import nz.co.ixletro.android.pickup.R
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text

@Composable
fun retryTile(
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    backgroundColor: Color = AppColors.retryTileBackground,
    contentColor: Color = AppColors.retryTileContent,
    onTapToRetryClick: () -> Unit,
) {
    // The caller's modifier goes on the Surface, so outside sizing and spacing wrap the shape and
    // background rather than only the tap area.
    Surface(modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp), color = backgroundColor) {
        // clickable comes before padding, so the ripple and the touch target include the 16dp
        // inner padding; the interaction source is remembered so it lasts across recompositions.
        Column(
            modifier =
            Modifier.fillMaxWidth().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onTapToRetryClick,
            ).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (loading) {
                // padding(8) comes before size(28), so the spinner takes 44dp in all and draws a
                // 28dp ring.
                CircularProgressIndicator(
                    modifier = Modifier.padding(8.dp).size(28.dp),
                    strokeWidth = 2.dp,
                    color = contentColor,
                )
            } else {
                // size(24) comes first, so the 4dp padding sits inside it and the glyph draws at
                // 16dp; the null contentDescription leaves the Text to describe the tile.
                Icon(
                    painter = painterResource(id = R.drawable.ic_exclamation),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp).padding(4.dp),
                    tint = AppColors.retryTileIcon,
                )
                Text(
                    text = stringResource(id = R.string.retry_tile_cta),
                    style = TextStyles.headlineMedium,
                )
            }
        }
    }
}
