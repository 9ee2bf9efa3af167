/*
 * Persists the push SDK's configuration and device state in one private SharedPreferences file.
 * That state covers the project id, key, environment and pinning flag from a saved config; the
 * device id and whether it was supplied externally; a notification channel id; a
 * broadcast-receiver registration marker; and a socket service timestamp. Every setter writes
 * through apply(), so getters see the value at once while the disk write happens in the
 * background. Getters return null, false, 0 or -1 for keys never written, and nuke wipes every
 * key.
 */
package com.torberen.spotzpush.sdk

import android.content.SharedPreferences

import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.spotzpush.sdk.service.BasePushService

object SelravikPushStorage {
    private const val PUSH_PREFS = "SelravikPushPrefs"
    private const val PUSH_PREFS_PROJECT_ID = "selravikPushProjectId"
    private const val PUSH_PREFS_PROJECT_KEY = "selravikPushProjectKey"
    private const val PUSH_PREFS_ENVIRONMENT = "selravikPushEnvironment"
    private const val PUSH_PREFS_DEVICE_ID = "selravikPushDeviceId"
    private const val PUSH_PREFS_DEFINE_DEVICE_ID = "selravikPushDefinedDeviceId"
    private const val PUSH_PREFS_PINNING_ENABLED = "selravikPushPinningEnabled"
    private const val PUSH_PREFS_BROADCAST_RECEIVER_REGISTERED = "selravikPushBroadcastReceiverRegistered"
    private const val PUSH_PREFS_NOTIFICATION_CHANNEL_ID = "selravikPushNotificationChannelId"
    private const val PUSH_PREFS_SOCKET_IO_SERVICE_TIMESTAMP = "socketIoServiceTimestamp"

    /**
     * Opened once, when the object is first touched, so ContextProvider must already hold the
     * application context; mode 0 is private to the app.
     */
    private val sharedPreferences: SharedPreferences = ContextProvider
        .applicationContext.getSharedPreferences(PUSH_PREFS, 0)

    fun getDeviceId(): String? {
        return sharedPreferences.getString(PUSH_PREFS_DEVICE_ID, null)
    }

    fun setDeviceId(value: String?) {
        sharedPreferences.edit().putString(PUSH_PREFS_DEVICE_ID, value).apply()
    }

    /**
     * Writes the id and the defined flag in one edit, so readers see both together. setDeviceId
     * leaves the flag untouched, and only nuke clears it once set.
     */
    fun overrideDeviceId(externalDeviceId: String?) {
        sharedPreferences.edit().putString(PUSH_PREFS_DEVICE_ID, externalDeviceId)
            .putBoolean(PUSH_PREFS_DEFINE_DEVICE_ID, true)
            .apply()
    }

    fun getDefineDeviceId(): Boolean {
        return sharedPreferences.getBoolean(PUSH_PREFS_DEFINE_DEVICE_ID, false)
    }

    /**
     * Removing the receiver key makes getBroadcastReceiverRegistered report -1 again after each
     * new config.
     */
    fun saveConfig(selravikPushConfig: BasePushService.SelravikPushConfig) {
        sharedPreferences.edit()
            .putString(PUSH_PREFS_PROJECT_ID, selravikPushConfig.selravikProjectId)
            .putString(PUSH_PREFS_PROJECT_KEY, selravikPushConfig.selravikProjectKey)
            .putString(PUSH_PREFS_ENVIRONMENT, selravikPushConfig.environment.name)
            .putBoolean(PUSH_PREFS_PINNING_ENABLED, selravikPushConfig.pinningEnabled)
            .remove(PUSH_PREFS_BROADCAST_RECEIVER_REGISTERED)
            .apply()
    }

    /**
     * Returns 0 when no timestamp has been stored.
     */
    fun getSocketIOServiceTimestamp(): Long {
        return sharedPreferences.getLong(PUSH_PREFS_SOCKET_IO_SERVICE_TIMESTAMP, 0)
    }

    fun setSocketIOServiceTimestamp(value: Long) {
        sharedPreferences.edit().putLong(PUSH_PREFS_SOCKET_IO_SERVICE_TIMESTAMP, value).apply()
    }

    fun getProjectId(): String? {
        return sharedPreferences.getString(PUSH_PREFS_PROJECT_ID, null)
    }

    fun getProjectKey(): String? {
        return sharedPreferences.getString(PUSH_PREFS_PROJECT_KEY, null)
    }

    /**
     * Falls back to "prod" when no environment has been saved.
     */
    fun getEnvironment(): LocalzEnvironment {
        return LocalzEnvironment.selravikPushEnvironment(
            sharedPreferences.getString(
                PUSH_PREFS_ENVIRONMENT,
                null
            ) ?: "prod"
        )
    }

    fun getPinningEnabled(): Boolean {
        return sharedPreferences.getBoolean(PUSH_PREFS_PINNING_ENABLED, false)
    }

    /**
     * -1 means no value is stored, either never set or cleared by saveConfig or nuke.
     */
    fun getBroadcastReceiverRegistered(): Int {
        return sharedPreferences.getInt(PUSH_PREFS_BROADCAST_RECEIVER_REGISTERED, -1)
    }

    fun setBroadcastReceiverRegistered(value: Int) {
        sharedPreferences.edit().putInt(PUSH_PREFS_BROADCAST_RECEIVER_REGISTERED, value).apply()
    }

    fun getNotificationChannelId(): String? {
        return sharedPreferences.getString(PUSH_PREFS_NOTIFICATION_CHANNEL_ID, null)
    }

    fun setNotificationChannelId(value: String?) {
        sharedPreferences.edit().putString(PUSH_PREFS_NOTIFICATION_CHANNEL_ID, value).apply()
    }

    /**
     * Clears every key, including the project credentials, so the SDK reads as uninitialized
     * afterwards.
     */
    fun nuke() {
        sharedPreferences.edit().clear().apply()
    }
}
