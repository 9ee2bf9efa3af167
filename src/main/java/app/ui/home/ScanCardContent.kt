/*
 * Builds the scan card tile's content: a card image above a white, centred label, both centred in
 * a column with no padding of its own.
 */
package app.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.fonts.AppFonts.freshSans
import app.fonts.AppColors.white
import nz.co.ixletro.android.pickup.R

internal object ScanCardContent {
    val instance: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image has no size modifier, so it asks for its drawable's intrinsic size;
            // ContentScale.Fit shrinks it into narrower constraints and keeps its aspect ratio.
            Image(
                painter = painterResource(R.drawable.ic_edr_card_tile),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
            Text(
                text = stringResource(R.string.edr_home_tile_scan_card),
                style = TextStyle(
                    color = white,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = freshSans,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                ),
            )
        }
    }
}
