/*
 * Adapts the view model contract into a plain callback that reports back presses.
 */
package account.faq

class NavigateBackAction(private val navigator: FaqViewModelContract) : () -> Unit {
    override fun invoke() {
        navigator.onEvent(FaqContract.UiEvent.BackPressed)
    }
}
