/*
 * A no-argument callback that, when invoked, dispatches SingleSignUp with isStarting true and no
 * loginSuccessDestination to the main view model's appStore.
 */
package app.mainscreen.callbacks

import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import app.edr.action.ClickCollectAction.SingleSignUp

class ClearCartLambda(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        val mainViewModel = activity.mainViewModel
        mainViewModel.appStore.dispatch(
            SingleSignUp(isStarting = true, loginSuccessDestination = null)
        )
    }
}
