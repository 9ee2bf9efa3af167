/*
 * Actions that the sign-up reducer handles, each carrying the fields written into
 * SingleSignUpState.
 */
package signup

import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination

internal sealed class SignUpAction {
    data class SingleSignUp(
        val isStarting: Boolean,
        val loginSuccessDestination: LoginSuccessDestination?,
    ) : SignUpAction()
}
