package com.torberen.sdk.core.api.manager

import android.content.Context
import okhttp3.Credentials
import com.torberen.sdk.core.BaseLocalzStorage
import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.api.HeaderProvider
import com.torberen.sdk.core.api.SelravikApi
import com.torberen.sdk.core.api.request.SelravikDeviceRequest
import com.torberen.sdk.core.api.response.SelravikDeviceRegisterResponse
import com.torberen.sdk.core.util.LocalzChannel

/**
 * SelravikManager defines the actions required to interact with the Selravik api.
 */

class SelravikManager(localzStorage: BaseLocalzStorage) :
    BaseManager<BaseLocalzStorage>(localzStorage) {

    /**
     * Cached after the first call, so region, environment and pinning are taken from that moment.
     */
    private var selravikApi: SelravikApi? = null

    private fun getSelravikApi(context: Context): SelravikApi {
        if (selravikApi == null) {
            selravikApi = SelravikApi(context, apiRegion, apiEnvironment, headerProvider, localzStorage.isPinningEnabled)
        }
        return selravikApi ?: throw AssertionError("Set to null in another thread")
    }

    /**
     * Unlike SiteManager and UserManager, Selravik requests identify as the ANDROID channel. Basic
     * auth pairs projectId with selravikProjectKey instead of attendantKey.
     */
    private val headerProvider = object : HeaderProvider {

        override val channel: LocalzChannel get() {
            return LocalzChannel.ANDROID
        }

        override val jwtToken: String? get() {
            return localzStorage.jwtToken
        }

        override val deviceId: String? get() {
            return localzStorage.deviceId
        }

        // Returns null unless both projectId and selravikProjectKey are set.
        override val basicAuth: String? get() {
            val projectId = localzStorage.projectId
            val selravikProjectKey = localzStorage.selravikProjectKey
            return if (projectId != null && selravikProjectKey != null) {
                Credentials.basic(projectId, selravikProjectKey)
            } else {
                null
            }
        }
    }

    /**
     * Creates a Selravik device by linking to the device id
     *
     * @param context Application context
     * @param deviceId the device ID
     */
    fun createDevice(context: Context, deviceId: String? = null): ApiResult<SelravikDeviceRegisterResponse> {
        // No projectId check is made here. deviceId defaults to null and is passed through
        // unchanged.
        val request = SelravikDeviceRequest(context, deviceId)
        return this.getSelravikApi(context).registerDevice(request)
    }

    /**
     * Updates a Selravik device by linking to the device id
     *
     * @param context Application context
     */
    fun updateDevice(context: Context): ApiResult<SelravikDeviceRegisterResponse> {
        // Builds its request from context alone, with no device id argument.
        val request = SelravikDeviceRequest(context)
        return this.getSelravikApi(context).updateDevice(request)
    }
}
