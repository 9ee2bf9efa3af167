/*
 * A callable that, when invoked, sends EditListDeleteTicked to the owning fragment's view model.
 */
package app.firebase

import nz.co.ixletro.clickcollect.main.list.ListEffect
import nz.co.ixletro.clickcollect.main.list.ListFragment

internal class ResetListAction(private val owner: ListFragment) : () -> Unit {
    override fun invoke() {
        owner.viewModel.dispatch(ListEffect.EditListDeleteTicked)
    }
}
