/*
 * Forwards each new Boolean toggle value to the event sink as AcceptToCClicked.
 */
package account

class ToggleAction(
	private val viewModel: AccountEventSink
) : (Boolean) -> Unit {

	override fun invoke(changedTo: Boolean) {
		viewModel.handleEvent(DeleteAccountIntent.UiEvent.AcceptToCClicked(changedTo))
	}
}
