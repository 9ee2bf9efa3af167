/*
 * Wraps the view model as a no-argument callback that sends Dismiss.
 */
package app.licenses

class DismissLambda(
    private val viewModel: LegalsViewModelContract,
) : Function0<Unit> {
    override fun invoke() = viewModel.onEvent(LicensesMessage.UiEvent.Dismiss)
}
