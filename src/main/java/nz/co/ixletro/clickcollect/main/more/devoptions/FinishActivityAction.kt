/*
 * Closes the dev options activity when the screen invokes this callback.
 */
package nz.co.ixletro.clickcollect.main.more.devoptions

class FinishActivityAction(private val activity: DevOptionsActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
