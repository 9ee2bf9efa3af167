package app.productinfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.boost.ui.ShoppingListButton
import nz.co.ixletro.clickcollect.main.productinfo.ProductInfoFragment

/**
 * The shopping list toggle of a product opened from search: adds the article to the list, or
 * takes it off once it is there.
 */
@Composable
fun ShoppingListButtonContent(fragment: ProductInfoFragment) {
    val viewModel = fragment.viewModel
    val state by viewModel.viewStateFlow.collectAsState()
    ShoppingListButton(
        selected = state.isAddedToList,
        testTagId = "productInfoShoppingListButton",
        onClick = { if (state.isAddedToList) viewModel.removeFromList() else viewModel.addToList() },
    )
}
