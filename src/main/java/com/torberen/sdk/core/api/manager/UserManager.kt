package com.torberen.sdk.core.api.manager

import android.content.Context
import okhttp3.Credentials
import com.torberen.sdk.core.BaseLocalzStorage
import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.api.HeaderProvider
import com.torberen.sdk.core.api.MapperUtil
import com.torberen.sdk.core.api.UserApi
import com.torberen.sdk.core.api.mapper.UserAuthLoginResponseMapper
import com.torberen.sdk.core.api.mapper.UserProfileResponseMapper
import com.torberen.sdk.core.api.models.UserProfile
import com.torberen.sdk.core.api.request.EditUserProfileRequest
import com.torberen.sdk.core.api.request.LoginRequest
import com.torberen.sdk.core.api.request.LogoutRequest
import com.torberen.sdk.core.api.request.RefreshRequest
import com.torberen.sdk.core.api.request.SSOLoginRequest
import com.torberen.sdk.core.api.response.LoginResponse
import com.torberen.sdk.core.api.response.LogoutResponse
import com.torberen.sdk.core.api.response.RefreshResponse
import com.torberen.sdk.core.util.Jwt
import com.torberen.sdk.core.util.LocalzChannel
import com.torberen.sdk.core.util.createGenericError

/**
 * UserManager defines the actions required to interact with the User api.
 */

class UserManager(localzStorage: BaseLocalzStorage) :
    BaseManager<BaseLocalzStorage>(localzStorage) {

    private var userApi: UserApi? = null

    private fun getUserApi(context: Context): UserApi {
        if (userApi == null) {
            userApi = UserApi(context, apiRegion, apiEnvironment, headerProvider, localzStorage.isPinningEnabled)
        }
        // Nothing in this class resets userApi, so the error only fires if another thread clears
        // it after the check.
        return userApi ?: throw AssertionError("Set to null in another thread")
    }

    /**
     * Values are read from localzStorage on each request, so the userAuth and tokens stored after
     * login take effect on the cached userApi.
     */
    private val headerProvider = object : HeaderProvider {

        override val channel: LocalzChannel get() {
            return LocalzChannel.ATTENDANT
        }

        override val jwtToken: String? get() {
            return localzStorage.jwtToken
        }

        override val deviceId: String? get() {
            return localzStorage.deviceId
        }

        override val basicAuth: String? get() {
            val projectId = localzStorage.projectId
            val attendantKey = localzStorage.attendantKey
            return if (projectId != null && attendantKey != null) {
                Credentials.basic(projectId, attendantKey)
            } else null
        }
    }

    /**
     * Only a successful result replaces localzStorage.userAuth; a failure leaves the stored value
     * as it was. If the mapper returns null, userAuth becomes null.
     */
    private fun updateUserAuth(apiResult: ApiResult<LoginResponse>) {
        if (apiResult.isSuccess) {
            localzStorage.userAuth = UserAuthLoginResponseMapper().map(apiResult.result)?.apply {
                // Without an xAccessToken, the mapped auth is stored as is, and the JWT-derived
                // fields keep whatever the mapper set.
                apiResult.xAccessToken?.also {
                    Jwt(it).also { jwt ->
                        expirationTime = jwt.expirationTime()
                        issuedAt = jwt.issuedAt()
                        // Here it is the raw token string from the outer also, not the Jwt
                        // wrapper.
                        accessToken = it
                    }
                }
            }
        }
    }

    /**
     * Update user profile details.
     *
     * @param editProfileBody extra details for the profile
     * @param context Application context
     * @return the requested user profile details
     */
    fun editUserProfile(
        context: Context,
        editProfileBody: EditUserProfileRequest
    ): ApiResult<UserProfile> {

        // username comes from the stored userAuth, so profile calls need an earlier successful
        // login that stored one.
        val projectId = this.projectId
            ?: return createGenericError("projectId is not set, please initialise SDK")

        val username = localzStorage.userAuth?.username
            ?: return createGenericError("username is not set, please log in")

        return MapperUtil.map(getUserApi(context).editProfile(projectId, username, editProfileBody), UserProfileResponseMapper())
    }

    /**
     * Get information about the current user
     *
     * @param context Application context
     * @return user information
     */
    fun getUserProfile(context: Context): ApiResult<UserProfile> {

        val projectId = this.projectId
            ?: return createGenericError("projectId is not set, please initialise SDK")

        val username = localzStorage.userAuth?.username
            ?: return createGenericError("username is not set, please log in")

        return MapperUtil.map(getUserApi(context).getProfile(projectId, username), UserProfileResponseMapper())
    }

    /**
     * Attendant login
     *
     * @param context Application context
     *
     * @param projectId a valid projectId
     * @param username a valid username
     * @param password a valid password
     * @param force flag to indicate if other sessions should be terminated.
     * @return the login response
     */
    fun login(
        context: Context,
        projectId: String,
        username: String,
        password: String,
        force: Boolean
    ): ApiResult<LoginResponse> {

        // projectId comes from the argument, not storage, so login does not depend on a stored
        // projectId. The result updates userAuth before it is returned.
        val request = LoginRequest(username, password, projectId)
        return getUserApi(context).login(request, force).also {
            updateUserAuth(it)
        }
    }

    /**
     * Attendant logout
     *
     * @param context Application context
     * @return the logout response
     */
    fun logout(context: Context): ApiResult<LogoutResponse> {

        // Uses this.projectId and this.attendantId. Either one missing returns an error without a
        // network call.
        val projectId = this.projectId
            ?: return createGenericError("projectId is not set, please initialize SDK")

        val attendantId = this.attendantId
            ?: return createGenericError("attendantId is not set, please initialize SDK")

        val request = LogoutRequest(projectId, attendantId)
        return getUserApi(context).logout(request)
    }

    /**
     * Refreshes the JWT security token
     *
     * @param context Application context
     *
     * @return the refresh response
     */
    fun refreshJwt(context: Context): ApiResult<RefreshResponse> {

        // Both values come straight from localzStorage. A missing one returns an error and sends
        // no request.
        val projectId = localzStorage.projectId
            ?: return createGenericError("projectId is not set, please initialize SDK")

        val refreshToken = localzStorage.refreshToken
            ?: return createGenericError("refreshToken is not set, please initialize SDK")

        val request = RefreshRequest(projectId, refreshToken)
        return getUserApi(context).refreshJwt(request)
    }

    /**
     * SSO login
     *
     * @param context Application context
     *
     * @param projectId a valid projectId
     * @param provider the SSO provider
     * @param force flag to indicate if other sessions should be terminated.
     * @return the login response
     */
    fun ssoLogin(
        context: Context,
        projectId: String,
        provider: String,
        idToken: String?,
        accessToken: String?,
        refreshToken: String?,
        authorizationCode: String?,
        redirectURL: String?,
        force: Boolean
    ): ApiResult<LoginResponse> {

        // provider and idToken go to ssoLogin as separate arguments rather than inside the
        // request. The result updates userAuth the same way as login.
        val request = SSOLoginRequest(projectId, accessToken, refreshToken, authorizationCode, redirectURL)
        return getUserApi(context).ssoLogin(request, force, provider, idToken).also {
            updateUserAuth(it)
        }
    }
}
