/*
 * Holds the shop menu screen's mutable state, where the State tag tells which of url, menu item
 * data or error matters.
 */
package nz.co.ixletro.clickcollect.main.webshop.shopmenu

import androidx.annotation.StringRes
import app.offers.event.UiState

data class ShopMenuViewState(
    var state: State = State.UNDEFINED,
    var url: String? = null,
    var itemData: MenuItemData? = null,
    var error: Throwable? = null,
) : UiState {
    enum class State {
        UNDEFINED,
        DATA,
        DISMISS,
        GO_TO_URL
    }

    data class MenuItemData(@StringRes val resId: Int, val itemsCount: Int)
}
