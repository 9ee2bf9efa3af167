/*
 * Draws one row of the store list: the store's details, with a 1dp divider beneath them. Tapping
 * the details sends OnStoreSelected for this row's store through onEvent. A row is marked selected
 * when its store id equals selectedStore's id.
 */
package app.storelocator

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.bralavex.StoreDetails
import nz.co.ixletro.clickcollect.common.data.model.Store

class StoreItemRenderer(
    val store: Store,
    val selectedStore: Store?,
    val onEvent: (StoreSelectAction) -> Unit,
) {
    @Composable
    @Suppress("UnusedReceiverParameter")
    operator fun LazyItemScope.invoke() {
        // The comparison uses ids, not object equality. A null selectedStore gives null, so no row
        // is selected; for example, store.id 5 against selectedStore id 5 is true.
        val isSelectedStore = store.id == selectedStore?.id

        StoreDetails(
            modifier = Modifier
                .padding(start = 0.dp, end = 0.dp)
                .clickable {
                    // Only the details area is clickable; the divider below it does not react to
                    // taps.
                    onEvent(StoreSelectAction.OnStoreSelected(store))
                },
            store = store,
            selected = isSelectedStore,
        )

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 12.dp, start = 0.dp, end = 8.dp)
                .background(AppColors.divider, shape = RectangleShape),
            thickness = 1.dp,
        )
    }
}
