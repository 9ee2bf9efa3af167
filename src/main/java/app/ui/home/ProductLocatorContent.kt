/*
 * Builds the product locator tile's content: a 32dp icon above a centred label, in a column padded
 * 16dp on every side with its items centred both ways.
 */
package app.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.AppFonts.freshSans
import app.fonts.AppColors.tileContent as tileText
import nz.co.ixletro.android.pickup.R

internal object ProductLocatorContent {
    val instance: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a null content description, accessibility services treat the icon as decorative
            // and read out only the label below it.
            Image(
                painter = painterResource(R.drawable.ic_home_tile_product_locator),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
            )
            // The style is built inline; lineHeight equals fontSize (16sp), so wrapped lines get
            // no extra leading, and TextAlign.Center centres each line when the label wraps.
            Text(
                text = stringResource(R.string.product_locator),
                style = TextStyle(
                    color = tileText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = freshSans,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                ),
            )
        }
    }
}
