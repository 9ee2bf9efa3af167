/*
 * Draws a boost section: a card with a title, a subtitle and a full-width pill-shaped button that
 * shows either a spinner or a boost label. BoostAllCard passes its loading and boosted flags down
 * to BoostButton and works out whether the button is enabled, so a boosted button is always
 * disabled. BoostButton uses that disabled state together with boosted to choose its background
 * colour, and it picks its visible label from string resources rather than from its text argument.
 */
package app.boost.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.fonts.AppFonts
import app.ui.testTag as semanticsTag
import nz.co.ixletro.android.pickup.R

/**
 * The text argument only sets the semantics test tag and is never shown. When disabled and not
 * boosted, the button keeps the normal background colour, so only boosted disabled buttons look
 * different.
 */
@Composable
fun BoostButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    loading: Boolean,
    boosted: Boolean,
    text: String
) {
    // A 25.dp corner radius on a 50.dp minimum height rounds the short ends fully, giving a pill
    // shape.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 50.dp)
            .clip(RoundedCornerShape(25.dp))
            .semanticsTag(text),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.buttonBackground,
            disabledBackgroundColor = if (boosted) AppColors.boostedButtonBackground else AppColors.buttonBackground
        ),
    ) {
        // While loading, the label is swapped for a 25.dp white spinner, but enabled is left as
        // passed in, so the button can still be clicked.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(25.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The check icon appears only when boosted and has an empty content description.
                if (boosted) Icon(
                    painterResource(id = R.drawable.ic_check), "",
                    modifier = Modifier.size(16.dp),
                    tint = if (boosted) AppColors.boostedContent else AppColors.boostContent
                )
                // The label is chosen only by boosted: the boosted string or the boost-all string.
                Text(
                    text = if (boosted) stringResource(R.string.boosted_text) else stringResource(R.string.boost_all_text),
                    color = if (boosted) AppColors.boostedContent else AppColors.boostContent,
                    fontSize = 16.sp,
                    fontFamily = AppFonts.openSans,
                    letterSpacing = 0.sp
                )
            }

        }
    }
}

/**
 * With the default text, BoostButton gets an empty test tag.
 */
@Composable
fun BoostAllCard(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    loading: Boolean,
    boosted: Boolean,
    text: String = "",
    onBoostAllClick: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.edr_boosts),
            style = TextStyle(
                color = AppColors.titleText,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.freshSans,
                lineHeight = 26.sp
            )
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.edr_weekly_boost_subtitle),
            style = TextStyle(
                color = AppColors.subtitleText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.openSans,
                lineHeight = 24.sp
            )
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Once boosted, the button is disabled whatever enabled says. For example, boosted=true
        // and enabled=true gives a disabled button with the boosted background, while
        // boosted=false and enabled=false gives a disabled button with the normal background.
        BoostButton(
            onClick = onBoostAllClick,
            enabled = !boosted && enabled,
            loading = loading,
            boosted = boosted,
            text = text
        )
    }


}
