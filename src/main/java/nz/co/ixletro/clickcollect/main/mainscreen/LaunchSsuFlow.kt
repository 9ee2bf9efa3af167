/*
 * Forwards the single sign-up state's isStarting flag and its optional login success destination
 * to the view model as a StartOAuth event, ignoring the invoke argument.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination

class LaunchSsuFlow(
    private val viewModel: MainScreenViewModel,
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        val whenStarting: Boolean = viewModel.appStore.state.singleSignUpState.isStarting
        val loginSuccessDestination: LoginSuccessDestination? =
            viewModel.appStore.state.singleSignUpState.loginSuccessDestination
        viewModel.dispatch(MainScreenEvent.StartOAuth(whenStarting, loginSuccessDestination))
    }
}
