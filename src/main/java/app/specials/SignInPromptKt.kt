/*
 * Builds the sign-in prompt panel for specials: a heading row with icon, a short tagline, a
 * sign-in/sign-up button and an optional select-store button. Both button clicks go straight to
 * the caller's lambdas, and the composable keeps no state of its own. `isLoading` only adds a
 * shimmer to the panel, and `hideSelectStore` removes the second button.
 */
package app.specials

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.boost.ui.primaryButton
import app.fonts.AppColors
import app.fonts.TextStylePresets
import app.ui.compose.shimmer
import nz.co.ixletro.android.pickup.R

@Composable
fun SignInPrompt(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    hideSelectStore: Boolean = false,
    onSignInSignUpClick: () -> Unit,
    onSelectMyLocalStoreClick: () -> Unit,
) {
    // The background and the optional shimmer come before `padding`, so both cover the whole
    // panel, including the 16 dp side and 32 dp top and bottom insets. When `isLoading` is false,
    // the empty `Modifier` adds nothing to the chain.
    Column(
        modifier = modifier
            .background(color = AppColors.promptBackground)
            .then(if (isLoading) Modifier.shimmer(AppColors.loadingShimmer, false) else Modifier)
            .padding(horizontal = 16.dp, vertical = 32.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null `contentDescription` marks the icon as decorative, so accessibility services
            // skip it and read only the heading text beside it.
            Icon(
                painter = painterResource(R.drawable.ic_specials),
                contentDescription = null,
                tint = AppColors.promptAccent,
            )
            Text(
                text = stringResource(R.string.specials_this_weeks_specials_boosts),
                style = TextStylePresets.textStylePreset44.copy(
                    textAlign = TextAlign.Start
                )
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.specials_save_with_specials),
            style = TextStylePresets.textStylePreset22.copy(
                color = AppColors.promptAccent,
            )
        )
        Spacer(modifier = Modifier.height(24.dp))
        // This button is filled with the accent colour and uses the background colour for its
        // content. The select-store button swaps the two colours, which makes this one read as the
        // main action. The 1 dp accent border with 4 dp corners is shared by both buttons.
        primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .border(width = 1.dp, color = AppColors.promptAccent, shape = RoundedCornerShape(4.dp)),
            text = stringResource(R.string.sign_in_sign_up),
            onClick = onSignInSignUpClick,
            backgroundColor = AppColors.promptAccent,
            contentColor = AppColors.promptBackground,
        )
        // When `hideSelectStore` is true, the 16 dp spacer is skipped along with the button, so no
        // gap is left under the sign-in button. `onSelectMyLocalStoreClick` must still be supplied
        // but is then never invoked.
        if (hideSelectStore.not()) {
            Spacer(modifier = Modifier.height(height = 16.dp))
            primaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(width = 1.dp, color = AppColors.promptAccent, shape = RoundedCornerShape(4.dp)),
                text = stringResource(R.string.select_my_local_store),
                onClick = onSelectMyLocalStoreClick,
                backgroundColor = AppColors.promptBackground,
                contentColor = AppColors.promptAccent,
            )
        }
    }
}
