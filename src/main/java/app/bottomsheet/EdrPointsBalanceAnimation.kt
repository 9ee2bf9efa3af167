/*
 * Draws a points balance as a 270 degree arc gauge with the amount printed inside, and counts both
 * up together. EdrPointsBalance animates a float from 0 to the earned points and passes that same
 * value to PointsArc as fill progress and to PointsAmountLabel as the number. While drawing,
 * PointsArc reports a vertical position through onValue, which is stored in state that offsets the
 * label. When the count ends, onArcAnimationEnded runs, but only if it animated.
 */
package app.bottomsheet

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.fonts.TextStylePresets
import app.ui.testTag
import app.util.NumberFormatter
import edr.EdrPointsUi
import nz.co.ixletro.android.pickup.R
import kotlin.math.sin

@Composable
fun EdrPointsBalance(
    modifier: Modifier = Modifier, shouldAnimate: Boolean, edrPointsUi: EdrPointsUi,
    animationDurationMillis: Int = 1500,
    height: Dp = 200.dp,
    progressColor: Color, trackColor: Color, strokeWidth: Dp = 20.dp,
    onArcAnimationEnded: () -> Unit
) {
    val earnedPoints = edrPointsUi.pointsEarnedForVoucher
    val totalPoints =edrPointsUi.totalPoints


    // A total of zero or less turns animation off, so the amount shows at once and the end
    // callback never fires. PointsArc divides by this total.
    val shouldAnimateActual = shouldAnimate && totalPoints > 0.0f

    // Keying the saved state and the effect on the earned amount creates a fresh target starting
    // at 0, and reruns the effect, whenever that amount changes.
    val keyForRememberBasedOnPointsEarned = earnedPoints.toString()
    val animatableForEdrPointsBalance =
        rememberSaveable(key = keyForRememberBasedOnPointsEarned) { mutableFloatStateOf(0.0f) }

    // Runs when first composed and whenever earned points change. It moves the saved target from 0 to earnedPoints so
    // animateFloatAsState counts up. After a configuration change the saved target already equals
    // earnedPoints, so the count does not replay.
    LaunchedEffect(key1 = keyForRememberBasedOnPointsEarned) {
        animatableForEdrPointsBalance.floatValue = earnedPoints
    }

    // Without animation, the target is earnedPoints itself, so the first value is already final.
    // With animation, the first target is the saved 0, the effect then raises it, and the tween
    // runs over animationDurationMillis.
    val animatedPointsState = animateFloatAsState(
        targetValue = if (shouldAnimateActual) animatableForEdrPointsBalance.value else earnedPoints,
        animationSpec = tween(animationDurationMillis),
        label = "EdrPointsBalanceAnimation",
        finishedListener = { if (shouldAnimateActual) onArcAnimationEnded() })

    // Holds the label's vertical offset in pixels, written from PointsArc's draw pass. It is not
    // saved and starts at 0, so the label sits at the Box centre until the first draw stores a
    // value and the read below recomposes it.
    val arcHeightAnimatable = remember { mutableFloatStateOf(0.0f) }

    Box(
        modifier = modifier.height(height),
        contentAlignment = Alignment.Center
    ) {
        PointsArc(
            height = height,
            strokeWidth = strokeWidth,
            progress = animatedPointsState.value,
            total = totalPoints,
            progressColor = progressColor,
            trackColor = trackColor,
            onValue = { yPointOfArc ->
                arcHeightAnimatable.floatValue = yPointOfArc
            })

        PointsAmountLabel(
            amount = animatedPointsState.value,
            modifier = Modifier.offset(y = with(LocalDensity.current) { arcHeightAnimatable.value.toDp() })
        )
    }
}

/**
 * Draws the track and the fill in the same square bounds so they overlap, and calls onValue on
 * every draw.
 */
@Composable
fun PointsArc(
    height: Dp,
    strokeWidth: Dp,
    progress: Float,
    total: Float,
    progressColor: Color,
    trackColor: Color,
    onValue: (Float) -> Unit
) {
    // The arc runs from 135 to 405 degrees, so its middle is at 270 degrees, where sin is -1. With
    // height 200dp and stroke 20dp at density 1, arcSize is 180 and yPointOfArc is -90 + 100 = 10
    // px.
    Canvas(Modifier.height(height = height), onDraw = {
        val strokeHalfWidth = strokeWidth.div(2).toPx()
        val startAngle = 135f
        val sweepAngle = 270f

        val arcTop = 32.dp.toPx()
        val arcSize = (height - strokeWidth).toPx()

        val arcStyle = Stroke(strokeWidth.toPx(), cap = StrokeCap.Round)
        val triangleWidth = (arcSize / 2) // hypotenuse of the triangle created from the arc
        val angleRadians =
            Math.toRadians((sweepAngle / 2 + startAngle).toDouble())
        val yPointOfArc =
            (sin(angleRadians) * triangleWidth + height.toPx() / 2).toFloat()

        onValue(yPointOfArc)

        drawArc(
            color = trackColor,
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = Offset(
                strokeHalfWidth,
                arcTop
            ),
            size = Size(
                arcSize,
                arcSize
            ),
            style = arcStyle
        )

        val progressInDegrees = (progress * 100 / total / 100) * sweepAngle
        if (progressInDegrees > 0.0f) {
            // The fill covers progress / total of the 270 degree sweep, so 50 of 200 points gives
            // 67.5 degrees. The greater-than-zero check leaves only the track drawn when nothing
            // is earned.
            drawArc(
                color = progressColor,
                startAngle = startAngle,
                sweepAngle = progressInDegrees,
                useCenter = false,
                topLeft = Offset(
                    strokeHalfWidth,
                    arcTop
                ),
                size = Size(
                    arcSize,
                    arcSize
                ),
                style = arcStyle
            )
        }
    })
}

@Composable
fun PointsAmountLabel(
    amount: Float,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // toInt truncates, so the count steps through whole numbers while animating; 2.9 shows 2.
        Text(
            modifier = Modifier.testTag("pointsAmountEarnedLabel"),
            text = NumberFormatter.formatCount(
                amount = amount.toInt()
            ),
            style = TextStylePresets.textStylePreset04.value,
            color = AppColors.pointsLabel
        )


        // The singular is used only when the float equals exactly 1, so a passing 1.4 shows 1 with
        // the plural string.
        val pointsText =
            if (amount == 1f) R.string.point else R.string.points
        // The negative offset pulls the unit word up toward the number.
        Text(
            color = AppColors.pointsLabel,
            text = stringResource(pointsText),
            fontSize = 24.sp,
            style = TextStylePresets.textStylePreset01.value,
            modifier = Modifier.offset(y = (-12).dp)
        )
    }
}
