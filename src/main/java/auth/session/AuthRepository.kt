/*
 * Declares the token calls: exchanges arrive as a Flow of results, a submitted request returns
 * nothing, and a refresh suspends for one result.
 */
package auth.session

import app.data2.OperationResult
import auth.session2.OAuthTokenResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.FormBody

/**
 * Token requests to the sign-in service.
 */
interface AuthRepository {
    fun exchangeTokenFlow(request: FormBody): Flow<OperationResult<OAuthTokenResponse>>
    suspend fun submitTokenRequest(request: FormBody)
    suspend fun refreshAccessToken(): OperationResult<OAuthTokenResponse>
}
