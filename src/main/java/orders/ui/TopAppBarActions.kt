/*
 * Draws the top bar's trailing icons in the caller's row. A help button appears only when the UI
 * state holds orders, and a close button is always shown after it. Both are rounded boxes with a
 * ripple, the button role and 14dp padding around the icon, and each calls its own callback.
 */
package orders.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import nz.co.ixletro.android.pickup.R

class TopAppBarActions(
  private val uiState: OrdersPickupUiState,
  private val onHelpClick: () -> Unit,
  private val onCloseClick: () -> Unit,
) {

  @Composable
  operator fun RowScope.invoke() {

    // With no orders the help icon is left out, so the row holds only the close button.
    if (uiState.orders.isNotEmpty()) {

      Box(
        modifier = Modifier
          .clip(RoundedCornerShape(44.dp))
          .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            role = Role.Button,
            onClick = onHelpClick,
          )
          .padding(14.dp)
      ) {

        Icon(
          painter = painterResource(R.drawable.ic_question),
          contentDescription = null,
        )
      }
    }

    // Close button icon
    Box(
      modifier = Modifier
        .clip(RoundedCornerShape(44.dp))
        .clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = ripple(),
          role = Role.Button,
          onClick = onCloseClick,
        )
        .padding(14.dp)
    ) {
      Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = null,
      )
    }
  }
}
