/*
 * A no-argument callback that sends ListEffect.EditListUntick to the view model's dispatch.
 */
package nz.co.ixletro.clickcollect.main.list

class EditListUntickClickedRef(private val receiver: ListViewModel) :
    Function0<Unit> {
    override fun invoke() {
        receiver.dispatch(ListEffect.EditListUntick)
    }
}
