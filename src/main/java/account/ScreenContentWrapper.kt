/*
 * Callable wrapper that renders showDeleteAccountState with the held event sink.
 */
package account

import androidx.compose.runtime.Composable

internal class ScreenContentWrapper(
	private val viewModel: AccountEventSink
) {
	
	@Composable
	operator fun invoke() {
		showDeleteAccountState(viewModel)
	}
}
