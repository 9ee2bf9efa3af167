/*
 * Forwards each changed query string to the view model as a CallClicked event.
 */
package account.faq

class QueryChangedHandler(private val viewModel: FaqViewModelContract) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.onEvent(FaqContract.UiEvent.CallClicked(query))
    }
}
