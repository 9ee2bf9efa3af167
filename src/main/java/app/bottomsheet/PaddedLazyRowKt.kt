/*
 * Lays out a horizontally snapping row with 16 dp gaps, where each item's width is capped by both
 * the row's measured width and maxWidth. The row records its own width when positioned, and the
 * item modifier reports the item's size into the width and height states. Those values are passed
 * back to the content lambda, so the first composition sees 0 dp for both and later compositions
 * can see the measured item size.
 */
package app.bottomsheet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PaddedLazyRow(
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    maxWidth: Dp = 300.dp,
    content: LazyListScope.(contentModifier: Modifier, width: Dp, height: Dp) -> Unit,
) {
    val density = LocalDensity.current
    val lazyListState = rememberLazyListState()
    // Snaps flings to item boundaries and needs the same lazyListState that the row uses.
    val flingBehavior = rememberSnapFlingBehavior(lazyListState)
    // Kept across recompositions; each holder starts at 0 dp until a layout pass writes it.
    val width = remember { mutableStateOf(0.dp) }
    val height = remember { mutableStateOf(0.dp) }
    val availableMaxWidth = remember { mutableStateOf(0.dp) }
    // Falls back to the screen width until the row has been measured
    val realMax = if (availableMaxWidth.value > 0.dp) availableMaxWidth.value else LocalConfiguration.current.screenWidthDp.dp
    // Item cap example: a 400 dp row gives 400 − 64 = 336 dp, which is capped to the default 300
    // dp; a 320 dp row gives 256 dp.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // Writing this state triggers recomposition, which recomputes realMax from the
                // measured row width instead of the screen width.
                availableMaxWidth.value = with(density) { it.size.width.toDp() }
            },
        state = lazyListState,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        flingBehavior = flingBehavior,
        content = {
            content(
                contentModifier
                    // Available width minus four item spacings, capped at maxWidth
                    .widthIn(max = (realMax - 64.dp).coerceAtMost(maxWidth))
                    .onGloballyPositioned(
                        CoordinatesWidthListener(
                            density,
                            width,
                            height
                        )
                    ),
                width.value,
                height.value
            )
        }
    )
}
