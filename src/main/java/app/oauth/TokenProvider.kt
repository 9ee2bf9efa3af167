/*
 * Hands out the stored access token, refreshing it through the repository when it is about to
 * expire. When a refresh fails for a reason other than being offline, it clears the session. Reads
 * and refreshes run under one mutex so concurrent callers never refresh at the same time, while
 * logout takes its own mutex. Results are wrapped in TokenResult so callers can tell success,
 * offline, unavailable and no-token apart.
 */
package app.oauth

import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager.Companion.Keys
import app.data2.OperationResult
import app.session.CustomerSession
import auth.session.AuthRepository
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import app.event.AppEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger2
import java.util.Date
import nz.co.ixletro.clickcollect.common.exceptions.NoNetworkException

class TokenProvider(
    val authRepo: AuthRepository,
    val localAppData: CustomerSession,
    val oAuthParams: OAuthParams,
) {
    private val mutex = Mutex()
    private val refreshMutex = Mutex()

    suspend fun getAccessToken(): TokenResult<String> = mutex.withLock {
        val token = localAppData.loadValue(Keys.AUTH_TOKEN.key, String::class.java, true)?.let { tokenString ->
            try {
                JWT(tokenString)
            } catch (e: DecodeException) {
                Logger2.logError(e)
                null
            }
        } ?: return@withLock TokenResult.NoToken

        val tokenExpiration = token.expiresAt

        // Return the new token if the old is in 30 seconds of expiring.
        return@withLock if (tokenExpiration != null && (tokenExpiration.time - Date().time) / 1000 < 30) {
            Logger2.info("Getting new access token")
            fetchTokens()
        } else {
            Logger2.info("Using latest access token")
            TokenResult.Success(token.toString())
        }
    }

    private suspend fun fetchTokens(): TokenResult<String> {
        val result = authRepo.refreshAccessToken()
        return when (result) {
            is OperationResult.Success -> {
                val accessToken = result.data.accessToken
                localAppData.saveValue(Keys.AUTH_TOKEN.key, accessToken, true)
                localAppData.saveToken(result.data.refreshToken)
                TokenResult.Success(accessToken)
            }
            is OperationResult.Failure ->
                if (result.error is NoNetworkException) {
                    TokenResult.Offline
                } else {
                    logout()
                    TokenResult.Unavailable
                }
            else -> {
                TokenResult.NoToken
            }
        }
    }

    /**
     * Uses a separate mutex because fetchTokens calls this while the token mutex is held, and a
     * kotlinx Mutex is not reentrant.
     */
    suspend fun logout() = refreshMutex.withLock {
        if (localAppData.isEnabled()) {
            localAppData.setShowBanner(false)
            localAppData.removeValue(Keys.AUTH_TOKEN.key)
            localAppData.saveToken(null)
            EventBus.getDefault().post(AppEvent.LoggedOut())
        }
    }

    /**
     * Just a wrapper to represent the various states of a token fetch.
     */
    sealed class TokenResult<out T> {
        data class Success<T>(val value: T) : TokenResult<T>()
        object Offline : TokenResult<Nothing>()
        object Unavailable : TokenResult<Nothing>()
        object NoToken : TokenResult<Nothing>()
    }

}
