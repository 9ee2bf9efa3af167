package app.receiptlist.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import nz.co.ixletro.android.pickup.R

object CloseIconStyles {

  /**
   * Held as a lambda for slot parameters; its label comes from Zalbetia SDK resources.
   */
  val closeIconContent: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_close_icon),
      contentDescription = stringResource(id = com.zalbetia.digital.mobilesdk.R.string.close),
    )
  }

}
