/*
 * Draws the manage-my-order top bar. The back arrow calls onBackClick, and the action slot is
 * filled by TopAppBarActions, built from the same UI state and the help and close callbacks.
 */
package orders.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.boost.ui.TopAppBar
import nz.co.ixletro.android.pickup.R

class ManageOrderButton(
  private val onBackClick: () -> Unit,
  private val uiState: OrdersPickupUiState,
  private val onHelpClick: () -> Unit,
  private val onCloseClick: () -> Unit,
) {

  // Top bar composable
  @Composable
  fun Content() {

    TopAppBar(
      topAppBarText = stringResource(R.string.manage_my_order),
      onBackPressed = onBackClick,
      actions = {
        with(TopAppBarActions(uiState, onHelpClick, onCloseClick)) { invoke() }
      }
    )
  }
}
