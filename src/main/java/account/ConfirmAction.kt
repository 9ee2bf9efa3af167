/*
 * Function object that sends ConfirmDeleteClicked to the event sink when invoked.
 */
package account

class ConfirmAction(
  private val viewModel: AccountEventSink
) : () -> Unit {

	override fun invoke() {
		viewModel.handleEvent(DeleteAccountIntent.UiEvent.ConfirmDeleteClicked)
	}
}
