/*
 * Draws the store picker: BralaVexContent collects six StateFlows and stacks overlays in one Box
 * under a Scaffold whose top bar is the search prompt. The overlays are the store list, a
 * connectivity error, a spinner, an empty-results message and a bottom header. They do not exclude
 * each other, so several can show at once, drawn in the order they appear. Actions go out through
 * the one onEvent callback, which is passed to the search prompt, to each list row and to the
 * header's click handler.
 */
package app.storelocator

import app.bralavex.StoreSearchPrompt
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.TextStylePresets
import app.bottomsheet.ConnectivityErrorContent
import kotlinx.coroutines.flow.StateFlow
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.Store

/**
 * Emits one lazy item per store, in array order. Items have no key, so rows are identified by
 * position.
 */
@Composable
fun StoreSelectionSheet(currentStore: Store?, storesArr: Array<Store>, onEvent: (StoreSelectAction) -> Unit) {
    // End padding is zero, so rows run to the right edge while keeping a 20dp inset on the other
    // three sides.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(start = 20.dp, top = 20.dp, end = 0.dp, bottom = 20.dp)
    LazyColumn(modifier = modifier) {
        storesArr.forEach { store ->
            item {
                // Builds a renderer from this store, the current selection and onEvent, then calls
                // its invoke() to emit the row.
                with(StoreItemRenderer(store, currentStore, onEvent)) { invoke() }
            }
        }
    }
}

/**
 * Each flow is read with collectAsState, so any new emission recomposes this content with the new
 * value.
 */
@Composable
fun BralaVexContent(
	liveLocationVisibilityState: StateFlow<Boolean>,
	storeListStateFlow: StateFlow<Array<Store>>,
	currentStore: StateFlow<Store?>,
	isLoadingStateFlow: StateFlow<Boolean>,
	isEmptySearchResultStateFlow: StateFlow<Boolean>,
	isOnlineStateFlow: StateFlow<Boolean>,
	onEvent: (StoreSelectAction) -> Unit
) {
	// Remembered, so the same scaffold state survives recompositions.
	val scaffoldState = rememberScaffoldState()
	// collectAsState starts from each StateFlow's current value, so the first frame already
	// reflects the flows.
	val isLoading by isLoadingStateFlow.collectAsState()
	val isEmptySearchResult by isEmptySearchResultStateFlow.collectAsState()
	val isOnline by isOnlineStateFlow.collectAsState()
	val storeList by storeListStateFlow.collectAsState()
	val selectedStore by currentStore.collectAsState()
	val liveLocationVisible by liveLocationVisibilityState.collectAsState()
	Scaffold(
		topBar = {
			StoreSearchPrompt(onEvent)
		},
		scaffoldState = scaffoldState,
		content = {
			Box(
				contentAlignment = Alignment.TopStart,
				modifier = Modifier.fillMaxSize()
			) {
				// Each collected value is mirrored into remembered state before it is rendered
				var stores by remember { mutableStateOf(arrayOf<Store>()) }
				// The local state is overwritten with the collected value on every recomposition,
				// so the check below always follows the flow and not the mutableStateOf default.
				stores = storeList
				// When the array is empty, no list is composed, which leaves room for the spinner
				// or the empty-results message.
				if (stores.isNotEmpty()) {
					StoreSelectionSheet(selectedStore, stores, onEvent)
				}

				var online by remember { mutableStateOf(true) }
				online = isOnline
				// The error content is drawn over the list, not in place of it, because both share
				// this Box.
				if (!online) {
					ConnectivityErrorContent()
				}

				var loading by remember { mutableStateOf(false) }
				loading = isLoading
				if (loading) {
					// Modifier order matters here: size(70dp) fixes the outer box, then top
					// padding of 30dp leaves a 70×40dp area for the indicator.
					CircularProgressIndicator(
						modifier = Modifier
							.size(70.dp)
							.padding(top = 30.dp)
							.align(Alignment.TopCenter),
						color = AppColors.loadingIndicator,
						strokeWidth = 6.dp,
						backgroundColor = AppColors.loadingIndicatorBackground,
						strokeCap = StrokeCap.Square
					)
				}

				var emptySearchResult by remember { mutableStateOf(false) }
				emptySearchResult = isEmptySearchResult
				if (emptySearchResult) {
					// This call only compiles inside a Box, because EmptyResults is a BoxScope
					// extension.
					EmptyResults()
				}

				var locationVisible by remember { mutableStateOf(true) }
				locationVisible = liveLocationVisible
				if (locationVisible) {
					val headerModifier = Modifier
						.align(Alignment.BottomCenter)
						.padding(bottom = 48.dp)
					// Keyed on onEvent, so the same handler instance is reused until the callback
					// itself changes.
					val onClick = remember(onEvent) { NearbyStoresAction(onEvent) }
					// clickable comes after the bottom padding, so the 48dp gap under the header
					// does not respond to taps.
					SelectStoreHeader(modifier = headerModifier.clickable(onClick = onClick))
				}
			}
		}
	)
}

/**
 * Shows two centred lines at the top of the parent Box. The 12dp bottom padding on the first line
 * plus the 12dp top padding on the second gives a 24dp gap between them.
 */
@Composable
fun BoxScope.EmptyResults() {
	val modifier = Modifier
		.align(Alignment.TopCenter)
		.fillMaxWidth()
		.wrapContentHeight()
		.padding(start = 16.dp, top = 24.dp, end = 16.dp)

	Column(modifier = modifier) {
		Text(
			text = stringResource(id = R.string.no_results),
			modifier = Modifier
				.fillMaxWidth()
				.wrapContentHeight()
				.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.dp),
			textAlign = TextAlign.Center,
			style = TextStylePresets.bodyText()
		)
		Text(
			text = stringResource(id = R.string.try_searching),
			modifier = Modifier
				.fillMaxWidth()
				.wrapContentHeight()
				.padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 0.dp),
			textAlign = TextAlign.Center,
			style = TextStylePresets.bodyText()
		)
	}
}

@Composable
fun SelectStoreHeader(modifier: Modifier = Modifier) {
    // The caller's modifier goes on the Column, so its alignment, padding and click handling wrap
    // both the icon and the label.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipping before the background makes the background fill take the 2dp rounded shape.
        Icon(
            painter = painterResource(id = R.drawable.ic_location),
            contentDescription = stringResource(id = R.string.select_store),
            modifier = Modifier
                .width(44.dp)
                .height(56.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(AppColors.locationIconBackground),
            tint = AppColors.locationIconTint
        )
        val textModifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 12.dp)
        Text(
            text = stringResource(id = R.string.show_nearby_stores),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = TextStylePresets.bodyText()
        )
    }
}
