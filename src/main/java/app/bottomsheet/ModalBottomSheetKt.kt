/*
 * Shows a modal bottom sheet over the screen content. ModalBottomSheet measures the available
 * height and caps the sheet at it. It stacks the caller's sheet content under a round close button
 * and routes back presses and the button to the shared sheet state. rememberSheetState builds that
 * state: it drives show or hide from a plain value, reports the sheet's settled value through two
 * callbacks, and wraps the underlying Material state with a coroutine scope.
 */
package app.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.fonts.AppColors
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue

@Composable
fun ModalBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: AppModalBottomSheetState = rememberSheetState(),
    sheetGesturesEnabled: Boolean = true,
    sheetContent: @Composable ColumnScope.() -> Unit,
    content: @Composable () -> Unit
) {
    BoxWithConstraints(
        propagateMinConstraints = false
    ) {
        // Pixel height offered by the parent. It is converted to dp below with the current density
        // so the sheet never grows taller than the space it sits in; e.g. 2000 px at density 2.5
        // caps the sheet at 800 dp.
        val modalBottomSheetHeightPx = constraints.maxHeight

        // The caller's modifier is applied to the inner sheet container, not to this layout, so it
        // styles the sheet rather than the whole screen.
        ModalBottomSheetLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(),
            sheetState = sheetState.modalBottomSheetState,
            sheetGesturesEnabled = sheetGesturesEnabled,
            sheetContent = {
                ConstraintLayout(
                    modifier = modifier
                        .fillMaxWidth()
                        .heightIn(max = LocalDensity.current.run { modalBottomSheetHeightPx.toDp() })
                        .background(AppColors.SheetBackground)
                        .padding(top = 24.dp)
                ) {
                    val closeRef = createRef()
                    val contentRef = createRef()

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                            .background(AppColors.SheetContentBackground)
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp)
                            .constrainAs(contentRef) {
                                // Only the content's top is linked, so the column starts just
                                // below the container's 24 dp top padding and sets the reference
                                // edge for the close button.
                                top.linkTo(parent.top)
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        sheetContent()
                    }

                    // Close button sits on the top edge of the sheet content
                    Image(
                        painter = painterResource(R.drawable.ic_close_bottomsheet),
                        contentDescription = stringResource(com.zalbetia.digital.mobilesdk.R.string.close),
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .background(AppColors.CloseButtonBackground)
                            .constrainAs(closeRef) {
                                // The button's bottom edge meets the content's top edge and its
                                // end meets the content's end, so the 48 dp circle sits above the
                                // top right corner of the content.
                                bottom.linkTo(contentRef.top)
                                end.linkTo(contentRef.end)
                            }
                            .clickable { sheetState.hide() },
                        contentScale = ContentScale.Inside
                    )
                }
            },
            sheetShape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
            sheetElevation = 0.dp,
            sheetBackgroundColor = AppColors.SheetBackground,
            sheetContentColor = AppColors.SheetBackground,
            content = {
                if (sheetGesturesEnabled) {
                    // The back handler is installed only while gestures are allowed, and it is
                    // active only while the sheet is not Hidden, so a closed sheet leaves back
                    // presses to other handlers.
                    BackHandler(
                        enabled = sheetState.modalBottomSheetState.currentValue != ModalBottomSheetValue.Hidden,
                        onBack = sheetState::hide
                    )
                }

                content.invoke()
            }
        )
    }
}

@Composable
fun rememberSheetState(
    value: AppModalBottomSheetValue = AppModalBottomSheetValue.Hidden,
    onShown: (() -> Unit)? = null,
    onHidden: (() -> Unit)? = null,
): AppModalBottomSheetState {
    // The sheet always starts Hidden, whatever value is passed; the effect below then shows it if
    // needed. Skipping the half-expanded stop makes show() go straight to full expansion.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // This scope lives as long as this composition and is handed to the wrapper along with the
    // Material state.
    val scope = rememberCoroutineScope()

    // 侦听value的变化，一旦value改变（从最新值传入），切换显示/隐藏状态
    LaunchedEffect(value) {
        // The effect restarts whenever value changes, which cancels any show or hide still
        // animating before starting the new one.
        when (value) {
            AppModalBottomSheetValue.Visible -> {
                modalBottomSheetState.show()
            }

            else -> {
                modalBottomSheetState.hide()
            }
        }
    }

    // 侦听状态变化
    val currentOnShown = rememberUpdatedState(onShown)
    // The collector below is started once and never restarted, so it reads the callbacks through
    // these holders to always call the latest ones.
    val currentOnHidden = rememberUpdatedState(onHidden)
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current value first and then only changed values. Because the
        // sheet starts Hidden, onHidden runs once at the start.
        snapshotFlow { modalBottomSheetState.currentValue }.collect {
            when (it) {
                ModalBottomSheetValue.Hidden -> {
                    currentOnHidden.value?.invoke()
                }

                else -> {
                    currentOnShown.value?.invoke()
                }
            }
        }
    }

    // No keys, so one wrapper lives for this composition; both objects it holds are remembered
    // too, so neither changes underneath it.
    val sheetState = remember {
        AppModalBottomSheetState(modalBottomSheetState, scope)
    }

    return sheetState
}
