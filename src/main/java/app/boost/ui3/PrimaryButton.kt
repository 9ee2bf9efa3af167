package app.boost.ui3

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import app.fonts.AppColors
import app.fonts.AppFonts
import app.ui.testTag
import nz.co.ixletro.android.pickup.R

/**
 * Primary Button UI Component
 *
 * It features:
 * - Primary background colour, also used in the disabled state
 * - White text with FreshSans font, 16sp size, letterSpacing=0
 * - Rounded corners (25dp)
 * - Loading state support
 * - Customizable text and onClick callback
 *
 * @param text The button text to display
 * @param modifier Optional modifier for the button
 * @param enabled Whether the button should be enabled (disabled state)
 * @param isLoading Whether the button should show a loading spinner instead of text
 * @param tag Optional test tag for UI testing
 * @param onClick Callback when the button is clicked
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    tag: String = "",
    onClick: () -> Unit
) {
    // The modifier is clipped to the 25dp rounded shape before the test tag is added. The disabled
    // background matches the enabled one, so a disabled button looks the same.
    Button(
        onClick = onClick,
        modifier = modifier.clip(RoundedCornerShape(25.dp)).defaultMinSize(minHeight = 50.dp).testTag(tag),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.primary,
            disabledBackgroundColor = AppColors.primary
        )
    ) {
        // Loading only swaps the text for a spinner. It does not disable the button, so onClick
        // still fires unless enabled is false.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            // The text is always white regardless of enabled state, matching the unchanged
            // background.
            Text(
                text = text,
                color = colorResource(R.color.white),
                fontSize = 16.sp,
                fontFamily = AppFonts.freshSans,
                letterSpacing = 0.sp
            )
        }
    }
}
