/*
 * Renders the receipt list screen as a scaffold with a top bar and a pull-to-refresh content area.
 * The body shows one of four views chosen from the UI state. Top bar and list item events go to
 * onEvent, and pull gestures call onRefresh. The file also defines the empty-list and error
 * messages; the lazy item lambda in ReceiptListComposableSingletons uses the empty-list message.
 */
package app.receiptlist2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import app.receiptlist.ui.ReceiptTopBar

import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListEvent

import app.fonts.AppColors
import app.fonts.AppFonts
import theme.AppTextStyles

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReceiptListScreen(
    uiState: ReceiptListUiState,
    onRefresh: () -> Unit,
    onEvent: (ReceiptListEvent) -> Unit,
) {
    Scaffold(
        topBar = {
            ReceiptTopBar(
                onEvent = onEvent,
            )
        },
    ) { paddingValues ->
        val pullRefreshState = rememberPullRefreshState(
            refreshing = uiState.isRefreshing,
            onRefresh = onRefresh,
        )
        // The scaffold's padding keeps content below the top bar. pullRefresh sits on the outer
        // column so a pull anywhere in the content area starts a refresh.
        val contentModifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .pullRefresh(pullRefreshState)
            .semantics(properties = SemanticsSetter.instance)
        Column(
            modifier = contentModifier,
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                // The indicator appears only while isRefreshing is true and is pinned to the top
                // center of the box.
                PullRefreshIndicator(
                    refreshing = uiState.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
                // Branches are checked in order, so the first true one wins. A disabled feature
                // shows the error message even while loading. If isLoading and isError are both
                // true, the progress view is shown.
                when {
                    !uiState.isFeatureEnabled -> {
                        ReceiptErrorMessage()
                    }
                    uiState.isLoading -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The factory creates the classic view once. update runs after
                            // creation and again on recomposition.
                            AndroidView(
                                factory = WappleProgressViewFactory.instance,
                                update = WappleProgressViewStopper.instance,
                            )
                        }
                    }
                    uiState.isError -> {
                        ReceiptErrorMessage()
                    }
                    else -> {
                        // The item content comes from ReceiptListContentBuilder, which receives
                        // the whole state and forwards item events to onEvent.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            content = ReceiptListContentBuilder(uiState, onEvent),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Text's explicit color argument overrides the color inside style, so charcoal is shown rather
 * than AppColors.text.
 */
@Composable
fun EmptyReceiptsMessage() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        Text(
            stringResource(id = R.string.receipts_empty),
            color = colorResource(id = R.color.charcoal),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
            ).align(Alignment.CenterHorizontally),
            style = TextStyle(
                color = AppColors.text,
                fontSize = 14.sp,
                fontFamily = AppFonts.openSans,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
            ),
        )
    }
}

/**
 * Shown both when the feature is disabled and when loading has failed, so those two cases look
 * identical.
 */
@Composable
fun ReceiptErrorMessage() {
    Text(
        stringResource(id = R.string.receipt_error),
        color = AppColors.error,
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(
            horizontal = 12.dp,
            vertical = 16.dp,
        ),
        textAlign = TextAlign.Center,
        style = AppTextStyles.body(),
    )
}
