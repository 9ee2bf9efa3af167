/*
 * Builds the sign-in prompt as a rounded, padded card that holds a title, a fixed list of four
 * SignInOption rows and a full-width button. The screen keeps no state of its own. Tapping the
 * button only invokes onSignInSignUpClick, so the caller decides what happens next.
 */
package app.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.boost.ui.secondaryButton
import app.fonts.AppColors
import app.fonts.AppFonts
import app.fonts.TextStylePresets
import edr.EdrGetStartedScanItem
import edr.EdrGetStartedTrackItem
import nz.co.ixletro.android.pickup.R

@Composable
fun SignInScreen(
    modifier: Modifier = Modifier,
    onSignInSignUpClick: () -> Unit
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The background is applied before the padding, so the 16 dp inset sits inside the rounded
        // coloured area.
        Column(
            modifier = Modifier
                .background(colorResource(R.color.greys_porcelain), RoundedCornerShape(8.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.sign_in_to_shop),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.titleText,
                fontFamily = AppFonts.freshSans,
                style = TextStylePresets.titleStyle
            )

            Spacer(Modifier.height(16.dp))

            // The list order sets the row order. The list is rebuilt on each recomposition and
            // holds two account entries followed by two Edr items.
            val signInOptions: List<SignInOption> = listOf(
                AccountSignInAction,
                AccountSignInItem,
                EdrGetStartedTrackItem,
                EdrGetStartedScanItem
            )

            signInOptions.forEach { signInOption ->
                SignInOptionRow(signInOption)
                Spacer(Modifier.height(8.dp))
            }

            // Together with the last row's 8 dp spacer, this leaves 16 dp above the button,
            // against 8 dp between rows.
            Spacer(Modifier.height(8.dp))

            // The label comes from resources, and the click is passed through unchanged.
            secondaryButton(
                text = stringResource(id = R.string.sign_in_sign_up),
                onClick = onSignInSignUpClick,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
