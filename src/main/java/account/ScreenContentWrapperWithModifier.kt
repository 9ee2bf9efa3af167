package account

import androidx.compose.runtime.Composable
import z.b1_2

class ScreenContentWrapperWithModifier(
  private val layoutParams: b1_2,
  private val viewModel: DeleteAccountViewModelApi
) {

  /**
   * Layout parameters go first, then the view model, matching the content composable's order.
   */
  @Composable
  operator fun invoke() {
    showDeleteAccountContent(
      layoutParams,
      viewModel
    )
  }

}
