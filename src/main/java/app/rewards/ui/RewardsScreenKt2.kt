/*
 * Shows the rewards card screen in a Scaffold and requests full brightness and keep-screen-on
 * through ScreenBrightness(1f) and KeepScreenOn(). It fills a LazyColumn with the builder from
 * RewardsLazyListContent, passing onTapToRetryClick as that builder's onSignInClick, which becomes
 * the error item's retry.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.ui.markAsTestable
import app.ui.compose.KeepScreenOn
import app.ui.compose.ScreenBrightness
import edr.EdrCardUi
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink

@Composable
fun RewardsScreen(
    rewardsState: EdrCardUi?,
    showBoost: Boolean = false,
    isSignedIn: Boolean = false,
    onExternalLinkClick: (RewardsExternalLink) -> Unit,
    onTapToRetryClick: () -> Unit,
) {
    val scaffoldState = rememberScaffoldState()
    ScreenBrightness(1f)
    KeepScreenOn()
    Scaffold(
        scaffoldState = scaffoldState,
        backgroundColor = AppColors.background,
    ) { paddingValues ->
        val content = remember(isSignedIn, onTapToRetryClick, rewardsState, showBoost, onExternalLinkClick) {
            // The builder is remembered with all five inputs as keys, so it is rebuilt only when
            // one of them changes. A caller that passes a new callback instance on every
            // recomposition causes a rebuild each time.
            RewardsLazyListContent(
                isSignedIn = isSignedIn,
                onSignInClick = onTapToRetryClick,
                rewardsState = rewardsState,
                showBoost = showBoost,
                onExternalLinkClick = onExternalLinkClick
            )
        }
        // The scaffold padding is applied first and the 24dp horizontal inset is added on top of
        // it, so the two add together.
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 24.dp)
                .markAsTestable(),
            content = content
        )
    }
}
