/*
 * Builds the signed-out rewards view from two composables. GetStartedScreen draws a white rounded
 * card with a heading, five fixed option rows and a full-width sign-in/sign-up button.
 * SignInSection puts that card above the external links section in a scrolling, padded column.
 * SignInSection passes its sign-in callback unchanged to GetStartedScreen as the button's click
 * handler, and sends link taps straight to ExternalLinksSection. The only state held here is the
 * scroll position that SignInSection remembers.
 */
package app.rewards.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.boost.ui3.ExternalLinksSection
import app.boost.ui3.PrimaryButton
import app.bottomsheet.SignInOptionRow
import app.fonts.AppColors
import app.fonts.TextStylePresets
import androidx.compose.ui.graphics.Color
import edr.EdrGetStartedEnjoyItem
import edr.EdrGetStartedScanItem
import edr.EdrGetStartedTrackItem
import edr.GetStartedCheckItem
import edr.GetStartedDiscoverItem
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink

@Composable
fun GetStartedScreen(
    modifier: Modifier = Modifier,
    onSignInSignUpClick: () -> Unit,
) {
    // The rows appear in the order of this list, so adding or moving an option only needs a change
    // here.
    val options = listOf(
        EdrGetStartedTrackItem,
        GetStartedCheckItem,
        EdrGetStartedEnjoyItem,
        GetStartedDiscoverItem,
        EdrGetStartedScanItem
    )
    // Background is applied before padding, so the white rounded fill also covers the 16dp inset,
    // not just the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(R.string.edr_get_started_heading),
            style = TextStylePresets.textStylePreset46.copy(color = AppColors.headingText)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Every row gets an 8dp spacer after it, the last one included, so with the spacer below
        // the button sits 16dp under the final row.
        options.forEach { option ->
            SignInOptionRow(option)
            Spacer(modifier = Modifier.height(8.dp))
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The fixed tag string is passed to PrimaryButton, and anything that finds the button by
        // that tag depends on it staying the same.
        PrimaryButton(
            text = stringResource(R.string.edr_get_started_sign_in_sign_up_button_label),
            onClick = onSignInSignUpClick,
            modifier = Modifier.fillMaxWidth(),
            tag = "unauthenticatedSignInSignUpButton"
        )
    }
}

@Composable
fun SignInSection(
    modifier: Modifier = Modifier,
    onSignInSignUp: () -> Unit,
    onExternalLinkClick: (RewardsExternalLink) -> Unit,
) {
    // verticalScroll comes before background and padding, so the background and the 24dp inset
    // scroll with the content instead of staying fixed.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(AppColors.background, RectangleShape)
            .padding(24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // No modifier is passed, so the card uses its own fillMaxWidth inside this padded column.
        GetStartedScreen(
            onSignInSignUpClick = onSignInSignUp
        )
        Spacer(modifier = Modifier.height(32.dp))
        ExternalLinksSection(onExternalLinkClick)
    }
}
