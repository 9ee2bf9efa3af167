package app.rewards.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import nz.co.ixletro.android.pickup.R
import app.fonts.AppColors
import app.fonts.TextStylePresets
import app.ui.compose.shimmer
import app.boost.ui.StampSpacer

/** Composable lambdas used by the rewards screen */
internal object RewardsComposables {

    /** A spacer providing a standard block of 24dp */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(modifier = Modifier.height(24.dp))
        }

    /** A shimmering placeholder box */
    val dividerItemLambda: @Composable () -> Unit =
        {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.shimmerBackground)
                    .shimmer(AppColors.shimmerHighlight, false)
            )
        }

    /** A progress content placeholder */
    val progressItemLambda: @Composable LazyItemScope.() -> Unit =
        {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                shape = RoundedCornerShape(4.dp),
                content = dividerItemLambda,
            )
        }

    /** An empty item spacer */
    val emptyItemLambda: @Composable LazyItemScope.() -> Unit =
        {
            StampSpacer()
        }

    /** A boosts text item */
    val boostsTextItemLambda: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.everyday_more_boosts),
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                color = colorResource(R.color.charcoal),
                style = TextStylePresets.textStylePreset46,
            )
        }

    /** A rewards card text item */
    val cardTextItemLambda: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.just_shop_using_your_rewards_card),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                style = TextStylePresets.textStylePreset52,
            )
        }
}
