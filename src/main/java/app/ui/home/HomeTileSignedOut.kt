/*
 * Builds the signed-out home tile by passing two string resources, palette colours and a fixed
 * image into CampaignTile. The caller supplies only a modifier and a click handler, and the
 * handler does nothing by default.
 */
package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import app.fonts.AppColors
import nz.co.ixletro.android.pickup.R

@Composable
fun HomeTileSignedOut(
    modifier: Modifier = Modifier,
    onClick: Function0<Unit> = {},
) {
    val title = stringResource(R.string.edr_home_tile_title)
    val titleColor = AppColors.titleColor
    val subtitle = stringResource(R.string.edr_home_tile_subtitle)
    val subtitleColor = AppColors.subtitleColor
    // ContentScale.Fit scales the image to fit inside its slot with its aspect ratio kept, so it
    // is shown whole rather than cropped.
    CampaignTile(titleText = title, titleTextColour = titleColor, modifier = modifier, bodyText = subtitle, backgroundColour = AppColors.tileStart, bodyTextColour = subtitleColor, imageBackgroundColour = AppColors.tileEnd, imageRes = R.drawable.img_edr_home_tile_signed_out, imageScalingType = ContentScale.Fit, onClick = onClick)
}
