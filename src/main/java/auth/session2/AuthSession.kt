/*
 * Contract for login URL, code exchange, login state, email and sign-out.
 */
package auth.session2

import app.oauth.TrackedAuthFlow

interface AuthSession {
    fun getUserEmail(): String?
    fun signOut()
    fun clearSession()
    fun isLoggedIn(): Boolean
    fun exchangeCode(code: String?): TrackedAuthFlow
    fun buildAuthorizeUrl(): String
}
