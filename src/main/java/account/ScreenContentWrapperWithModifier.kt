/*
 * Callable composable wrapper that binds padding values and an event sink, then passes both to
 * showDeleteAccountContent when invoked.
 */
package account

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues

class ScreenContentWrapperWithModifier(
  private val layoutParams: PaddingValues,
  private val viewModel: AccountEventSink
) {

  @Composable
  operator fun invoke() {
    showDeleteAccountContent(
      layoutParams,
      viewModel
    )
  }

}
