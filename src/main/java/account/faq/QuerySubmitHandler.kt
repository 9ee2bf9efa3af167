/*
 * Forwards each submitted query string to the view model as an EmailClicked event.
 */
package account.faq

class QuerySubmitHandler(private val viewModel: FaqViewModelContract) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.onEvent(FaqContract.UiEvent.EmailClicked(query))
    }
}
