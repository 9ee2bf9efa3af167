/*
 * Compose helpers for screens: a top bar that forwards to the shared app bar, two effects that
 * change the hosting activity's window, and a shimmer modifier. ScreenBrightness and KeepScreenOn
 * act only when the composition's context is an Activity and otherwise do nothing. Disposing
 * KeepScreenOn also clears any brightness override, including one set by ScreenBrightness.
 */
package app.ui.compose

import android.app.Activity
import android.view.WindowManager
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.fonts.AppColors
import app.boost.ui.TopAppBar as AppTopBar

@Composable
fun TopAppBar(topAppBarText: String, onBackPressed: () -> Unit) {
    AppTopBar(topAppBarText = topAppBarText, onBackPressed = onBackPressed)
}

@Composable
fun ScreenBrightness(brightness: Float) {
    val activity = when (val context = LocalContext.current) {
        is Activity -> context
        else -> null
    }
    // Keyed on the lifecycle owner, so the brightness is applied once per owner; a later change to
    // brightness alone does not rerun it, and nothing here resets it.
    LaunchedEffect(LocalLifecycleOwner.current) {
        if (activity != null) {
            // Assigning the mutated attributes back is what makes the window apply the new
            // brightness.
            activity.window.attributes = activity.window.attributes.also { attributes ->
                attributes.screenBrightness = brightness
            }
        }
    }
}

@Composable
fun KeepScreenOn() {
    val activity = when (val context = LocalContext.current) {
        is Activity -> context
        else -> null
    }
    DisposableEffect(LocalLifecycleOwner.current) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val restorer = BrightnessRestorer(activity)
        // When the effect leaves composition or the lifecycle owner changes, the keep-on flag is
        // cleared and the brightness override reset.
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            restorer.dispose()
        }
    }
}

fun Modifier.shimmer(
    color: Color,
    enabled: Boolean,
) = composed {
    if (enabled) {
        this
    } else {
        val transition = rememberInfiniteTransition()

        // Runs linearly from 0 to 2000 over 1000 ms, then restarts at 0; after 250 ms, for
        // example, it is 500.
        val shimmerTranslateAnim = transition.animateFloat(
            initialValue = 0f,
            targetValue = 2000f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1_000,
                    easing = LinearEasing,
                    delayMillis = 0,
                ),
            ),
        )
        // The solid shimmer background is drawn first and the gradient over it, with the
        // gradient's end sliding diagonally away from the fixed start at (10,10), for example to
        // (500,500) at 250 ms.
        this.background(color = AppColors.ShimmerBackground).then(
            background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        color.copy(alpha = 0.5f),
                        color.copy(alpha = 0.1f),
                        color.copy(alpha = 0.5f),
                    ),
                    start = Offset(10f, 10f),
                    end = Offset(
                        x = shimmerTranslateAnim.value,
                        y = shimmerTranslateAnim.value,
                    ),
                ),
            ),
        )
    }
}
