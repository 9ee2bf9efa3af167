/*
 * Sign-up state that starts with isStarting false and no destination.
 */
package signup

import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination

data class SingleSignUpState(
    val isStarting: Boolean = false,
    val loginSuccessDestination: LoginSuccessDestination? = null
)
