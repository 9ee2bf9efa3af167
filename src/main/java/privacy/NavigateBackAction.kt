/*
 * Exposes sending BackPressed to the view model as a plain no-argument callback.
 */
package privacy

class NavigateBackAction(
    private val navigator: PrivacyViewModel
) : Function0<Unit> {

    override fun invoke() = navigator.onEvent(LegalEvent.UiEvent.BackPressed)
}
