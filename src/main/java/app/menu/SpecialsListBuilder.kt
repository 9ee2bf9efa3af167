/*
 * Fills the menu's lazy list in a fixed order: order, receipt, shopping list and locator entries
 * first, then the shared MenuContent row, then help and about. A few entries depend on login state
 * and the developer options flag.
 */
package app.menu

import androidx.compose.foundation.lazy.LazyListScope
import app.data2.OperationResult
import app.receiptlist.MoreUiState

/**
 * Because it is a function of LazyListScope, an instance can be passed straight to LazyColumn as
 * its content; it reads only the uiState it was built with.
 */
class SpecialsListBuilder(
    private val uiState: MoreUiState,
    private val onEvent: (MenuDestination) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            item { ManageOrderItem(onEvent).run { invoke() } }
            item { InStoreReceiptsItem(onEvent).run { invoke() } }
            item { ShoppingListItem(onEvent).run { invoke() } }
            item { ProductLocatorItem(onEvent).run { invoke() } }
            // Exactly one of the separator and the sign-out entry appears: the separator when
            // login is anything but Success, and sign-out only when it is Success.
            if (uiState.loginState !is OperationResult.Success) {
                item { SeparatorItem(onEvent).run { invoke() } }
            }

            item(content = MenuContent.content)

            item { HelpItem(onEvent).run { invoke() } }
            item { AboutItem(onEvent).run { invoke() } }
            if (uiState.loginState is OperationResult.Success) {
                item { SignOutItem(onEvent).run { invoke() } }
            }
            if (uiState.showDeveloperOptions) {
                item {
                    DeveloperItem(onEvent).run { invoke() }
                }
            }
        }
    }
}
