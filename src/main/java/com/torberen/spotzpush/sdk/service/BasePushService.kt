/*
 * Keeps the SDK's push device id in step with the backend. init checks the new config against the
 * stored one and clears the deviceId if they differ, saves the config, and then either runs the
 * registration task or returns the stored id as a 200 success. deviceRegister and deviceUpdate
 * call SelravikPushApi, store the returned deviceId and return failures as DeviceResponse objects.
 * An update that gets 404 clears the id and registers again.
 */
package com.torberen.spotzpush.sdk.service

import android.content.Context
import com.torberen.sdk.core.LocalzResult
import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.spotzpush.sdk.SelravikPushDeviceRequest
import com.torberen.spotzpush.sdk.SelravikPushStorage
import com.torberen.spotzpush.sdk.model.response.DeviceResponse
import com.torberen.spotzpush.sdk.task.SelravikPushDeviceRegistration

abstract class BasePushService {

    /**
     * Settings given to init. saveConfig stores them, and validateConfig compares them on the next
     * init.
     */
    data class SelravikPushConfig(
        val selravikProjectId: String,
        val selravikProjectKey: String,
        val environment: LocalzEnvironment,
        val pinningEnabled: Boolean,
        val externalDeviceId: String?,
    )

    /**
     * Error for failures that have no API result: status 500 with an empty error string.
     */
    private fun deviceError(message: String): DeviceResponse {
        return DeviceResponse(500, "", message)
    }

    /**
     * The cause's message takes precedence over the supplied text, and a 500 status replaces error
     * and message with fixed backend-error wording.
     */
    private fun <T> deviceError(apiResult: ApiResult<T>, message: String = ""): DeviceResponse {
        val cause = apiResult.cause
        val errorMessage: String? = if (cause != null) cause.message else message
        val deviceResponse = DeviceResponse(apiResult.statusCode, errorMessage, apiResult.message)
        if (apiResult.statusCode == 500) {
            deviceResponse.error = "Internal Error"
            deviceResponse.message = "Backend internal error"
        }

        deviceResponse.statusCode = apiResult.statusCode
        return deviceResponse
    }

    /**
     * Synchronized on the instance, so register and update calls on one service run one at a time.
     * Both need a stored projectId.
     */
    @Synchronized
    fun deviceRegister(context: Context, deviceRequest: SelravikPushDeviceRequest): DeviceResponse {
        val projectId = SelravikPushStorage.getProjectId()
            ?: return deviceError("projectId is missing - initialize SDK")

        val deviceRegisterApiResult: ApiResult<DeviceResponse> =
            SelravikPushApi.getInstance(context).deviceRegister(projectId, deviceRequest)

        if (!deviceRegisterApiResult.isSuccess) {
            return deviceError(deviceRegisterApiResult)
        }

        val deviceResponse: DeviceResponse = deviceRegisterApiResult.result
            ?: return deviceError(deviceRegisterApiResult, "No DeviceResponse result is present")

        SelravikPushStorage.setDeviceId(deviceResponse.deviceId)

        deviceResponse.statusCode = deviceRegisterApiResult.statusCode
        return deviceResponse
    }

    @Synchronized
    fun deviceUpdate(context: Context, deviceId: String, deviceRequest: SelravikPushDeviceRequest): DeviceResponse {
        val projectId = SelravikPushStorage.getProjectId()
            ?: return deviceError("projectId is missing - initialize SDK")

        val deviceUpdateApiResult: ApiResult<DeviceResponse> =
            SelravikPushApi.getInstance(context).deviceUpdate(projectId, deviceId, deviceRequest)

        // A failed update keeps the cause's message, or an empty string, as the error and the API
        // message as the message.
        if (!deviceUpdateApiResult.isSuccess) {
            val deviceResponse = DeviceResponse(
                deviceUpdateApiResult.statusCode,
                deviceUpdateApiResult.cause?.message ?: "",
                deviceUpdateApiResult.message
            )

            // On 404 the stored id is cleared and a fresh registration runs with the same request.
            // This reenters the monitor the thread already holds, which JVM locks allow.
            if (deviceUpdateApiResult.statusCode == 404) {
                SelravikPushStorage.setDeviceId(null)
                return deviceRegister(context, deviceRequest)
            } else if (deviceUpdateApiResult.statusCode == 500) {
                deviceResponse.error = "Internal error"
                deviceResponse.message = "Backend internal error"
            }

            deviceResponse.statusCode = deviceUpdateApiResult.statusCode
            return deviceResponse
        }

        val deviceResponse: DeviceResponse = deviceUpdateApiResult.result
            ?: return deviceError(deviceUpdateApiResult, "deviceUpdate DeviceResponse was null with 200")

        SelravikPushStorage.setDeviceId(deviceResponse.deviceId)

        deviceResponse.statusCode = deviceUpdateApiResult.statusCode
        return deviceResponse
    }

    open suspend fun init(
        selravikProjectId: String,
        selravikProjectKey: String,
        environment: LocalzEnvironment,
        externalDeviceId: String?,
        pinningEnabled: Boolean,
        selravikPushDeviceRegistration: SelravikPushDeviceRegistration
    ): LocalzResult<DeviceResponse> {
        val level = LogzLevel.INFO
        if (Logz.isLoggingEnabled) {
            Logz.doLog(level, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Calling init in BasePushService")
        }

        val selravikPushConfig = SelravikPushConfig(
            selravikProjectId, selravikProjectKey, environment, pinningEnabled, externalDeviceId
        )

        // Must run before saveConfig, because it reads the previously stored project, key and
        // environment.
        validateConfig(selravikPushConfig)

        SelravikPushStorage.saveConfig(selravikPushConfig)

        return handleDeviceRegistrationOrUpdate(selravikPushConfig, selravikPushDeviceRegistration)
    }

    private suspend fun handleDeviceRegistrationOrUpdate(
        config: SelravikPushConfig, selravikPushDeviceRegistration: SelravikPushDeviceRegistration
    ): LocalzResult<DeviceResponse> {
        // Read before any override, so the decision below compares against the previous id.
        // Example: stored "a" with external "b" overrides to "b" and registers.
        val currentDeviceId = SelravikPushStorage.getDeviceId()
        val newExternalDeviceId = config.externalDeviceId

        if (!newExternalDeviceId.isNullOrEmpty() && newExternalDeviceId != currentDeviceId) {
            overrideDeviceId(newExternalDeviceId)
        }

        return if (requiresDeviceRegistration(currentDeviceId, newExternalDeviceId)) {
            selravikPushDeviceRegistration.registerOrUpdateDevice()
        } else {
            // No registration needed: report the stored id with status 200.
            val response = DeviceResponse()
            response.deviceId = currentDeviceId
            response.statusCode = 200
            LocalzResult.Success(response)
        }
    }

    private fun overrideDeviceId(newExternalDeviceId: String) {
        SelravikPushStorage.overrideDeviceId(newExternalDeviceId)
    }

    private fun requiresDeviceRegistration(
        currentDeviceId: String?, newExternalDeviceId: String?
    ): Boolean {
        // && binds tighter than ||. A stored "a" with external null or "a" skips registration. A
        // stored "a" with external "" still registers, although "" was not used to override.
        return currentDeviceId.isNullOrEmpty() || newExternalDeviceId != null && newExternalDeviceId != currentDeviceId
    }

    private fun validateConfig(currentConfig: SelravikPushConfig) {
        // Clear the stored deviceId when the project or environment changes.
        val storedProjectId = SelravikPushStorage.getProjectId()
        val storedProjectKey = SelravikPushStorage.getProjectKey()
        val storedEnvironment = SelravikPushStorage.getEnvironment()
        // A stored id or key counts as changed only if one was stored. The environment is always
        // compared, so a null stored environment also clears the deviceId.
        val configChanged = (storedProjectId != null && storedProjectId != currentConfig.selravikProjectId
                || storedProjectKey != null && storedProjectKey != currentConfig.selravikProjectKey
                || storedEnvironment != currentConfig.environment)
        if (configChanged) {
            SelravikPushStorage.setDeviceId(null)
        }
    }

    /**
     * Holds one shared service, which stays null until setInstance is called.
     */
    companion object {
        private var instance: BasePushService? = null

        fun getInstance() = instance

        fun setInstance(instance: BasePushService?) {
            Companion.instance = instance
        }
    }

}
