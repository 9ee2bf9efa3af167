/*
 * Copies the store's login flag into the view model's uiState as isLoggedIn, treating a null flag
 * as signed out. The invoke argument is ignored.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import app.state.Store2
import kotlinx.coroutines.flow.update

class UpdateNotificationState(
    private val viewModel: MainScreenViewModel,
    private val stateHolder: Store2,
) : (Any) -> Unit {

    override fun invoke(it: Any) {

        val isUserSignedIn = stateHolder.state.customerState.isLoggedIn == true

        viewModel.uiState.update { uiState -> uiState.copy(isLoggedIn = isUserSignedIn) }

    }
}
