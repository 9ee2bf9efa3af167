package account

class ToggleAction(
	private val viewModel: DeleteAccountViewModelApi
) : (Boolean) -> Unit {

	/**
	 * Forwards the new terms acceptance value to the view model unchanged.
	 */
	override fun invoke(changedTo: Boolean) {
		viewModel.handleEvent(DeleteAccountIntent.UiEvent.AcceptToCChanged(changedTo))
	}
}
