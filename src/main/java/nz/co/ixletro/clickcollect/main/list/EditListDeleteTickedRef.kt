/*
 * A no-argument callback that sends ListEffect.EditListDeleteTicked to the view model's dispatch.
 */
package nz.co.ixletro.clickcollect.main.list

class EditListDeleteTickedRef(private val receiver: ListViewModel) :
    Function0<Unit> {
    override fun invoke() {
        receiver.dispatch(ListEffect.EditListDeleteTicked)
    }
}
