package app.rewards.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Composable lambdas used by the rewards screen */
internal object RewardsSpacerComposables {

    /** A spacer providing a standard block of 24dp */
    val spacerBlockLambda: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(modifier = Modifier.height(24.dp))
        }
}
