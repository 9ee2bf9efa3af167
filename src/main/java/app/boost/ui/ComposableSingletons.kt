package app.boost.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.fonts.AppColors
import app.ui.compose.shimmer

// Empty box filled with the shimmer effect, used as a loading placeholder.
internal val ShimmerBox: @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize().shimmer(AppColors.DARK_GRAY, false),
        contentAlignment = Alignment.TopStart
    ) {
    }
}
