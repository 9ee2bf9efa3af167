/*
 * Dispatches RefreshList whenever invoked, ignoring the value it receives.
 */
package nz.co.ixletro.clickcollect.main.list

class RefreshEventHandler(private val viewModel: ListViewModel): (Any) -> Unit {
    override fun invoke(it: Any) = viewModel.dispatch(ListEffect.RefreshList)
}
