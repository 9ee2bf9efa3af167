/*
 * Events the view model sends to the activity; a bare LoginResult() means a failed login with no
 * destination.
 */
package nz.co.ixletro.clickcollect.main.oauth

import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination

sealed class OAuthEvent {
    data class OpenUrl(val url: String) : OAuthEvent()
    data class LoginResult(val isError: Boolean = true, val loginSuccessDestination: LoginSuccessDestination? = null) : OAuthEvent()
}
