package com.torberen.spotzpush.sdk.fcm.service

import com.torberen.sdk.core.LocalzResult
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.spotzpush.sdk.fcm.task.FcmSelravikPushDeviceRegistration
import com.torberen.spotzpush.sdk.model.response.DeviceResponse
import com.torberen.spotzpush.sdk.service.BasePushService

object LocalzPushSDK : BasePushService() {

  /**
   * Registers this object as the BasePushService instance on first access.
   */
  init {
    setInstance(this)
  }

  /**
   * Same as the base init, with FCM fixed as the device registration task.
   */
  suspend fun init(selravikProjectId: String, selravikProjectKey: String, environment: LocalzEnvironment, externalDeviceId: String?, pinningEnabled: Boolean): LocalzResult<DeviceResponse> {
    return init(
      selravikProjectId = selravikProjectId,
      selravikProjectKey = selravikProjectKey,
      environment = environment,
      externalDeviceId = externalDeviceId,
      pinningEnabled = pinningEnabled,
      // Use the FCM device registration task
      selravikPushDeviceRegistration = FcmSelravikPushDeviceRegistration())
  }

}
