/*
 * Registers four selector and action pairs on the store's selector scope. The view model's init
 * block passes it to appStore.selectors. Each action updates one field of the view model's
 * mutableState. The actions receive the view model, and where they must reread current values from
 * the store, the store as well. The developer-options selector triggers an order recount rather
 * than a developer flag update.
 */
package app.receiptlist

import selectors.SelectorScope

import app.state.AppStore

class SelectorsBuilder(
    private val viewModel: ReceiptListViewModel,
    private val store: AppStore,
): (SelectorScope) -> Unit {
    override fun invoke(
        it: SelectorScope,
    ) {
        it.select(
            selector = NullableValueSelector,
            action = LoginStateUpdater(
                viewModel = viewModel,
            ),
        )
        it.select(
            selector = StateSelector,
            action = CustomerStateUpdater(
                viewModel = viewModel,
                stateProvider = store,
            ),
        )
        it.select(
            selector = DeveloperOptionsSelector,
            action = ResetStateAction(
                viewModel = viewModel,
            ),
        )
        it.select(
            selector = ItemsSelector,
            action = SelectedStateUpdater(
                viewModel = viewModel,
                store = store,
            ),
        )
    }
}
