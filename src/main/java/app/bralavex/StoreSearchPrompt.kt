/*
 * Builds the header of the store selection screen: a toolbar with a close icon, a search label and
 * a search bar, placed in a ConstraintLayout so each sits directly under the one before it. All
 * user input leaves through onEvent as a StoreSelectAction: the close icon sends NavigateBack,
 * typing sends SearchStringChanged with the text, submitting sends PerformSearch, and closing the
 * search bar sends Refresh. Nothing is remembered here, so the caller's handler must act on those
 * actions.
 */
package app.bralavex

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.bottomsheet.SearchBar
import app.boost.ui.TopAppBar
import app.fonts.AppColors
import app.fonts.TextStylePresets
import app.storelocator.StoreSelectAction
import nz.co.ixletro.android.pickup.R

@Composable
fun StoreSearchPrompt(onEvent: (StoreSelectAction) -> Unit) {
    ConstraintLayout(modifier = Modifier.wrapContentHeight().fillMaxWidth()) {
        // closeButton anchors the toolbar, label the search text and enter the search bar, and
        // each later one links its top to the bottom of the one above.
        val (closeButton, label, enter) = createRefs()

        TopAppBar(
            titleStyle = TextStylePresets.toolbarTitle,
            modifier = Modifier.padding(top = 0.dp).constrainAs(closeButton) {
                start.linkTo(parent.start, 12.dp)
                end.linkTo(parent.end, 6.dp)
                top.linkTo(parent.top, 6.dp)
                // fillToConstraints stretches the toolbar between its 12dp start and 6dp end
                // insets instead of wrapping its content.
                width = Dimension.fillToConstraints
            },
            navigationIconRes = R.drawable.ic_close_icon,
            navigationIconColorRes = R.color.charcoal,
            onBackPressed = {
                onEvent(StoreSelectAction.NavigateBack)
            },
            backgroundColorRes = R.color.transparent,
            titleColorRes = R.color.charcoal,
            topAppBarText = stringResource(R.string.select_store)
        )

        Text(
            style = TextStylePresets.searchLabel,
            modifier = Modifier.padding(start = 0.dp, top = 64.dp, end = 0.dp).constrainAs(label) {
                start.linkTo(parent.start, 16.dp)
                top.linkTo(closeButton.bottom, 0.dp)
                height = Dimension.wrapContent
            },
            text = stringResource(id = R.string.search),
            color = colorResource(R.color.charcoal),
            textAlign = TextAlign.Start
        )

        // This search bar is stretched between 16dp insets on both sides, so its left edge lines
        // up with the label's 16dp start.
        SearchBar(
            query = "",
            hint = stringResource(R.string.enter_store),
            borderColor = AppColors.searchBar,
            borderWidth = 1.dp,
            modifier = Modifier.padding(start = 0.dp, top = 12.dp, end = 0.dp).constrainAs(enter) {
                start.linkTo(parent.start, 16.dp)
                end.linkTo(parent.end, 16.dp)
                top.linkTo(label.bottom, 0.dp)
                width = Dimension.fillToConstraints
            },
            onQueryChanged = {
                onEvent(StoreSelectAction.SearchStringChanged(it))
            },
            onSearch = {
                onEvent(StoreSelectAction.PerformSearch(it))
            }, onClose = {
                onEvent(StoreSelectAction.Refresh)
            }
        )
    }
}
