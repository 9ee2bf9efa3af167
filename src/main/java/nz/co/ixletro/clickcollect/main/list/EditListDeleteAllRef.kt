/*
 * A no-argument callback that sends ListEffect.EditListDeleteAll to the view model's dispatch.
 */
package nz.co.ixletro.clickcollect.main.list

class EditListDeleteAllRef(private val receiver: ListViewModel) :
    Function0<Unit> {
    override fun invoke() {
        receiver.dispatch(ListEffect.EditListDeleteAll)
    }
}
