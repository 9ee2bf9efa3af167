/*
 * Row click callback that sends LinkClicked with the item's link to the view model.
 */
package app.licenses

class LinkClickAction(
    val viewModel: LegalsViewModelContract, val item: License): ()->Unit {
    override fun invoke() {
        viewModel.onEvent(LicensesMessage.UiEvent.LinkClicked(item.link))
    }
}
