/*
 * Renders the open source licenses screen from two view model state flows, an error flag and a
 * license list. The top bar's back action sends Dismiss, and each license row sends LinkClicked
 * with its link through LinkClickAction. When the flag is true, an error view animates in above
 * the list. The scrollable list of title and subtitle rows, split by dashed dividers, still
 * renders below that view either way.
 */
package app.licenses

import android.graphics.DashPathEffect
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.boost.ui.titleDescription
import app.fonts.TextStylePresets
import app.ui.compose.TopAppBar
import nz.co.ixletro.android.pickup.R

/**
 * Collects vm.error and vm.licenses as Compose state, so a new value in either flow recomposes the
 * content.
 */
@Composable
fun LicensesScreen(vm: LegalsViewModelContract) {
    Scaffold(
        topBar = { TopAppBar(topAppBarText = stringResource(R.string.more_open_source_licenses), onBackPressed = { vm.onEvent(LicensesMessage.UiEvent.Dismiss) } ) },
        content = {
            val error by vm.error.collectAsState()
            val data by vm.licenses.collectAsState()
            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The error view animates in and out as the flag changes; it does not replace
                    // or hide the list below it.
                    AnimatedVisibility(visible = error) {
                        ErrorScreen()
                    }
                    // Only this inner column scrolls; the error view above it stays in place.
                    Column(
                        Modifier
                            .verticalScroll(rememberScrollState())
                            .fillMaxWidth(1f)
                            .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 24.dp)
                    ) {
                        // An empty licenses list leaves this column with nothing but its 24dp and
                        // 16dp padding.
                        for (item in data.licenses) {
                            // Each row fills the width, so the whole row is the click target. A
                            // new LinkClickAction holding vm and this item is built on each
                            // recomposition.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .clickable(onClick = LinkClickAction(vm, item))
                            ) {
                                // PaddedSpacer(4.dp) pads a zero-size spacer by 4dp on every side,
                                // so it adds 8dp of vertical space.
                                PaddedSpacer(4.dp)
                                Text(
                                    text = item.title,
                                    color = colorResource(R.color.greys_limited_spruce),
                                    style = TextStylePresets.textStylePreset03
                                )
                                Text(
                                    text = item.subtitle,
                                    color = colorResource(R.color.fun_green),
                                    style = TextStylePresets.textStylePreset03
                                )
                                PaddedSpacer(4.dp)
                                // The divider sits between two 8dp spacers and falls inside the
                                // row's clickable area.
                                DashedDivider()
                                PaddedSpacer(4.dp)
                            }
                        }
                    }
                }
            }
        }
    )
}

@Composable
fun ErrorScreen() {
    // Pairs the licenses error title with the FAQ error text.
    titleDescription(
        stringResource(R.string.licenses_error_title),
        stringResource(R.string.faq_error_text),
        Modifier.padding(start = 20.dp, top = 16.dp, end = 16.dp)
    )
}

// Empty spacer padded on all sides
@Composable
fun PaddedSpacer(padding: Dp = 16.dp) {
    // Padding applies on all four sides, so the spacer takes twice the padding each way; the
    // default 16dp gives 32dp.
    Spacer(Modifier.padding(padding))
}

// One pixel high dashed horizontal line across the full width
@Composable
fun DashedDivider() {
    val color = colorResource(R.color.greys_limited_spruce)
    // Intervals of 10f and 10f draw 10px dashes with 10px gaps from phase 0. The framework effect
    // is converted to a Compose PathEffect.
    val pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f).toComposePathEffect()
    // The Canvas is 1dp high, and DashedLineDrawer draws at y 0, its top edge.
    Canvas(
        Modifier
            .fillMaxWidth(1f)
            .height(1.dp),
        onDraw = DashedLineDrawer(color, pathEffect)
    )
}
