/*
 * Sealed login outcome: Success carries a status and a shared SUCCESS instance, while Failure
 * wraps a missing-tokens exception.
 */
package auth.session2

import nz.co.ixletro.clickcollect.common.auth.exceptions.MissingAuthTokensException

sealed class AuthResult2(
    val status: String
) {
    class Success(status: String) : AuthResult2(status) {
        companion object {
            val SUCCESS = Success("success")
        }
    }

    data class Failure(
        val throwable: MissingAuthTokensException
    ) : AuthResult2("failure")
}
