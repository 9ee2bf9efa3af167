/*
 * Function object that sends BackClicked to the event sink when invoked.
 */
package account

class DismissErrorAction(
  private val viewModel: AccountEventSink
) : () -> Unit {

	override fun invoke() {
		viewModel.handleEvent(DeleteAccountIntent.UiEvent.BackClicked)
	}
}
