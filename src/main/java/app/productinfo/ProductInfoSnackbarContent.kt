package app.productinfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.bottomsheet.animatedMessageBubble
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.productinfo.ProductInfoFragment

/**
 * The confirmation bubble of the product info screen: the trolley quantity while the trolley
 * request asks for it, else "added to list" while the list confirmation shows; hidden otherwise.
 */
@Composable
fun ProductInfoSnackbarContent(fragment: ProductInfoFragment) {
    val state by fragment.viewModel.viewStateFlow.collectAsState()
    animatedMessageBubble(
        label = if (state.isAddedToTrolleyMessageBubbleVisible) {
            stringResource(R.string.quantity_in_trolley, state.addToTrolleyUiProps.quantityLabel)
        } else {
            stringResource(R.string.added_to_list)
        },
        visible = state.isAddedToTrolleyMessageBubbleVisible || state.isAddedToListMessageBubbleVisible,
    )
}
