/*
 * Draws a fixed help panel for fuel rewards on the app background colour: a question-mark icon,
 * then a title, then a message, stacked from the top. It takes no parameters and keeps no state.
 * Both texts come from string resources, so they follow the current configuration's locale.
 */
package app.boost.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

@Composable
fun FuelHelp() {
    // The background is applied before the paddings, so it also fills the 24 dp top and side
    // insets. There is no bottom padding here; the Spacer at the end supplies that space.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .background(
                color = AppColors.backgroundColor,
                shape = RectangleShape
            )
            .padding(top = 24.dp)
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services,
        // leaving the title text to carry the meaning.
        Icon(
            painter = painterResource(id = R.drawable.ic_question_mark_bold),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppColors.iconTint
        )
        Text(
            text = stringResource(R.string.rewards_fuel_help_title),
            modifier = Modifier.fillMaxWidth(),
            style = TextStylePresets.textStylePreset11,
        )
        Text(
            text = stringResource(R.string.rewards_fuel_help_message),
            modifier = Modifier.fillMaxWidth(),
            style = TextStylePresets.textStylePreset13,
        )
        // Adds 32 dp of space at the bottom, because the column's padding covers only the top and
        // the sides.
        Spacer(Modifier.height(32.dp))
    }
}
