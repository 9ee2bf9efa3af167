/*
 * Renders the product info screen's trolley controls from the view model's state. Adding, typed
 * quantities and step changes each go through the shopping trolley manager, tagged with the
 * product info screen.
 */
package app.productinfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.bottomsheet.AddToTrolleyContent
import app.popularitems.AddDoubles
import app.popularitems.SubtractDoubles
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.productinfo.ProductInfoFragment

/**
 * The trolley controls of a product opened from search: the add button, then the quantity input
 * once the product is in the trolley.
 */
@Composable
fun ProductInfoContent(fragment: ProductInfoFragment) {
    val viewModel = fragment.viewModel
    // Collected as Compose state, so each new view state recomposes the controls with fresh props
    // and a fresh adding flag.
    val state by viewModel.viewStateFlow.collectAsState()
    // The same model is shown and captured by the add and step callbacks, so those act on the
    // displayed product.
    val model = viewModel.articleDetailsPresentationModel.productInfo
    val trolley = viewModel.shoppingTrolleyManager
    // The typed-quantity callback passes on the update it receives rather than the model.
    AddToTrolleyContent(
        addToTrolleyViewProps = state.addToTrolleyUiProps,
        model = model,
        isAdded = state.isAddingToTrolley,
        onAddToTrolley = { trolley.addProduct(model, Screen.PRODUCT_INFO) },
        onProductQuantityUpdate = { trolley.applyQuantityUpdate(it, Screen.PRODUCT_INFO) },
        onProductQuantityIncreased = { trolley.updateQuantity(model, Screen.PRODUCT_INFO, AddDoubles) },
        onProductQuantityDecreased = { trolley.updateQuantity(model, Screen.PRODUCT_INFO, SubtractDoubles) },
    )
}
