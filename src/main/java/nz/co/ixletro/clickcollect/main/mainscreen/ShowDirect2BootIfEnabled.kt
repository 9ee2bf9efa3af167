/*
 * Dispatches NavigateToAccount only when refurbishedStoresProvider's direct2Boot enable() result
 * has enabled set to true. A null anywhere in that chain, or false, dispatches nothing.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import app.state.Store2

class ShowDirect2BootIfEnabled(
    private val viewModel: MainScreenViewModel,
    private val stateHolder: Store2,
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        if (
            stateHolder
                .state
                .configState
                .refurbishedStoresProvider
                ?.direct2Boot
                ?.enable()
                ?.enabled == true
        ) {
            viewModel.dispatch(MainScreenEvent.NavigateToAccount)
        }
    }
}
