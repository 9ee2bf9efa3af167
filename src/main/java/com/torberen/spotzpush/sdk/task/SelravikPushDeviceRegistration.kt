/*
 * Registers this device with the push backend, or updates its existing record, and turns every
 * outcome into a LocalzResult. A subclass supplies the device request through getDeviceRequest.
 * registerOrUpdateDevice moves to the IO dispatcher and asks for that request. An error there is
 * passed straight back. On success, a stored device id selects an update, and otherwise a fresh
 * registration runs through BasePushService. Exceptions become a 500 response, and only status 200
 * counts as success.
 */
package com.torberen.spotzpush.sdk.task

import android.content.Context
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.LocalzResult
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.map
import com.torberen.spotzpush.sdk.SelravikPushDeviceRequest
import com.torberen.spotzpush.sdk.SelravikPushStorage
import com.torberen.spotzpush.sdk.model.response.BaseResponse
import com.torberen.spotzpush.sdk.model.response.DeviceResponse
import com.torberen.spotzpush.sdk.service.BasePushService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class SelravikPushDeviceRegistration() {

    abstract fun getDeviceRequest(context: Context): LocalzResult<SelravikPushDeviceRequest>
    suspend fun registerOrUpdateDevice(): LocalzResult<DeviceResponse> =
        withContext(Dispatchers.IO) {

            val applicationContext = ContextProvider.applicationContext
            // Because the when covers both subclasses of LocalzResult, it is exhaustive and its
            // value is the block's result.
            when (val deviceRequest = getDeviceRequest(applicationContext)) {
                is LocalzResult.Success -> {
                    onGetDeviceRequestSuccess(applicationContext, deviceRequest.payload)
                }
                is LocalzResult.Error -> {
                    // map() re-types the failure as LocalzResult<DeviceResponse>, so no network
                    // call is made when the request could not be built.
                    deviceRequest.map()
                }
            }
        }

    private fun onGetDeviceRequestSuccess(
        applicationContext: Context,
        deviceRequest: SelravikPushDeviceRequest
    ): LocalzResult<DeviceResponse> {

        // Without an initialised push service, the method returns early with a synthetic 500
        // response instead of throwing.
        val selravikPush: BasePushService =
            BasePushService.getInstance() ?: return LocalzResult.Error(
                payload = DeviceResponse(500,"BaseDeviceRegisterOrUpdateTask","LocalzPushSDK is not correctly initialized.")
            )
        var response: BaseResponse
        val deviceId = SelravikPushStorage.getDeviceId()

        try {
             // A null or empty stored id means a new registration, and any other value means an
             // update of that device.
             if (!deviceId.isNullOrEmpty())
                response = selravikPush.deviceUpdate(applicationContext, deviceId, deviceRequest)
             else {
                response = selravikPush.deviceRegister(applicationContext, deviceRequest)
             }
         } catch (ex:IllegalStateException){
            SelravikPushStorage.setDeviceId(null)
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), ex.asLog())
            }
            response = DeviceResponse(500, ex.javaClass.simpleName, ex.message)

        } catch (ex:Exception){
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), ex.asLog())
            }
            response = DeviceResponse(500, ex.javaClass.simpleName, ex.message)
        }
        // Only exactly 200 is success; a 201 or any other code becomes an error whose message
        // joins the response's message and error with " : ", for example "bad : x".
        return if( response.statusCode != 200)
            LocalzResult.Error(message = "${response.message} : ${response.error}", payload = response as DeviceResponse, statusCode = response.statusCode)
        else
            LocalzResult.Success(response)
    }
}
