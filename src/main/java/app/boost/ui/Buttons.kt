/*
 * Wraps Compose controls for tappable UI: two material Button variants and a bordered clickable
 * label. Both buttons extend the caller's modifier with a 50 dp minimum height and a half-opacity
 * alpha when disabled, take a disabled background from R.color.btn_bg_disabled, and put a 16 sp
 * Open Sans Text in the content slot, coloured by enabled. The label builds its own click handling
 * and ripple on a Box. Clicks go straight to the supplied onClick lambda, and nothing is reported
 * back.
 */
package app.boost.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.fonts.AppFonts
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

/**
 * Fills the width. enabled drives both the material disabled state and the 0.5 alpha, so a
 * disabled button ignores taps and draws its disabled colours at half opacity.
 */
@Composable
fun primaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    backgroundColor: Color = AppColors.primary,
    contentColor: Color = AppColors.onPrimary,
    disabledBackgroundColor: Color = colorResource(id = R.color.btn_bg_disabled)
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 50.dp)
            .alpha(if (enabled) 1f else 0.5f),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            disabledBackgroundColor = disabledBackgroundColor
        )
    ) {
        // The colour is picked here rather than through ButtonDefaults, so contentColor applies
        // only while enabled; disabled text uses R.color.btn_font_disabled.
        val textColor = if (enabled) contentColor else colorResource(id = R.color.btn_font_disabled)
        
        Text(
            text = text,
            color = textColor,
            fontSize = 16.sp,
            fontFamily = AppFonts.openSans,
            letterSpacing = 0.sp
        )
    }
}

/**
 * Unlike primaryButton it does not call fillMaxWidth, so its width comes from its content and the
 * caller's modifier.
 */
@Composable
fun secondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    backgroundColor: Color = AppColors.primary,
    loading: Boolean = false
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = 50.dp)
            .alpha(if (enabled) 1f else 0.5f),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            disabledBackgroundColor = colorResource(id = R.color.btn_bg_disabled)
        )
    ) {
        // loading only swaps the label for a 20 dp spinner and leaves enabled untouched, so taps
        // still reach onClick while loading unless the caller also passes enabled = false.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = AppColors.onPrimary,
                strokeWidth = 2.dp
            )
        } else {
            // When enabled, the text colour is fixed to R.color.white; there is no parameter to
            // change it.
            val textColor = colorResource(
                id = if (enabled)
                    R.color.white
                else
                    R.color.btn_font_disabled
            )
            
            Text(
                text = text,
                color = textColor,
                fontSize = 16.sp,
                fontFamily = AppFonts.openSans,
                letterSpacing = 0.sp
            )
        }
    }
}

@Composable
fun editableLabel(
    modifier: Modifier = Modifier,
    text: String = "",
    textColor: Color = AppColors.labelText,
    backgroundColor: Color = AppColors.labelBackground,
    onClick: () -> Unit
) {
    // text overwrites the remembered value on every recomposition before Text reads it, so the
    // label always shows the current parameter and the initial empty string is never displayed.
    var textState = remember { mutableStateOf("") }
    textState.value = text

    // remember keeps a single interaction source across recompositions, so an ongoing ripple is
    // not reset.
    val interactionSource = remember { MutableInteractionSource() }

    // The Button role lets accessibility services announce the Box as a button, and
    // mergeDescendants = false keeps the child Text's semantics separate. The ripple is bounded to
    // the Box.
    Box(
        modifier = modifier
            .semantics(mergeDescendants=false) { role = Role.Button }
            .background(backgroundColor)
            .border(1.dp, textColor, RoundedCornerShape(4.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = onClick
            )  ,
        contentAlignment = Alignment.Center
    ) {
      // The Text paints the same background again and adds 12 dp padding inside the border, with
      // the text aligned to the start across the full width.
      Text(
          text = textState.value,
          Modifier.wrapContentHeight().fillMaxWidth().background(backgroundColor).padding(12.dp),
          color = textColor,
          fontWeight = FontWeight.Normal,
          style = TextStylePresets.textStylePreset31,
          textAlign = TextAlign.Start
       )

    }
}
