/*
 * Draws a full-width error banner with a warning icon at the top-left and a message beside it,
 * laid out by a ConstraintLayout inside a Box. The caller chooses the message by string resource
 * id. If none is given, the preferences fetch error text is shown. The banner's frame comes from a
 * background, a clip to the SharedPools.pool shape and a two-colour outline, applied in that
 * order.
 */
package receipt.ui2

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.fonts.AppColors
import app.fonts.TextStylePresets
import app.pools.SharedPools
import app.ui.customOutline
import nz.co.ixletro.android.pickup.R

/**
 * The modifier goes on the outer Box only, so the caller's size or padding applies to the whole
 * banner.
 */
@Composable
fun BelvoRoError(
  modifier: Modifier = Modifier,
  @StringRes textRes: Int = R.string.receipt_preferences_api_error_fetch
) {
  Box(modifier
    .fillMaxWidth()
    .wrapContentHeight()
    .padding(0.dp),
    contentAlignment = Alignment.TopStart) {
    // Padding comes after customOutline, so the 10dp/12dp inset sits inside the drawn outline
    // rather than outside it.
    ConstraintLayout(Modifier
      .fillMaxWidth()
      .wrapContentHeight()
      .background(AppColors.errorBackground, RectangleShape)
      .clip(SharedPools.pool)
      .customOutline(
        innerColor = AppColors.errorAccent,
        outerColor = AppColors.errorBorder,
        cornerRadius = 6.dp,
        horizontalInset = 1.dp,
        verticalInset = 1.dp
      )
      .padding(
        horizontal = 10.dp,
        vertical = 12.dp
      )
    ) {
      // Each destructured name gets one reference, and both are used by constrainAs below.
      val (icon, text) = createRefs()
      Icon(painter = painterResource(id = R.drawable.ic_excalamation_mark_32),
        contentDescription = stringResource(id = R.string.no_internet),
        tint = AppColors.errorAccent,
        modifier = Modifier
          .size(32.dp)
          .constrainAs(icon) {
            // The icon is the anchor, and the message is placed only relative to it.
            top.linkTo(parent.top)
            start.linkTo(parent.start)
          })

      // The message sits to the right of the icon and fills the remaining width.
      Text(stringResource(id = textRes),
        style = TextStylePresets.textStylePreset36,
        textAlign = TextAlign.Start,
        modifier = Modifier
          .constrainAs(text) {
            // Linking both top and bottom to the icon centres the message vertically on it. For
            // example, a 20dp-tall line lands (32 − 20) / 2 = 6dp below the icon's top.
            top.linkTo(icon.top)
            bottom.linkTo(icon.bottom)
            // There is an 8dp gap on each side, inside the container's 10dp horizontal padding.
            start.linkTo(icon.end, 8.dp)
            end.linkTo(parent.end, 8.dp)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
          }
      )
    }
  }
}
