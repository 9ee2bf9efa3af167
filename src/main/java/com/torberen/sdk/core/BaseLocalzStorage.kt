/*
 * Persists SDK session and configuration values (identifiers, tokens, environment, keys and
 * initialisation flags) in one private SharedPreferences file, which the companion object holds
 * for every instance. Each property reads its key from preferences on every get, with no in-memory
 * copy. Setters go through the private setValue overloads, which hand off to the top-level helpers
 * that remove the key when given null. userAuth is stored as a Gson JSON string. The preferences
 * are created when the companion is first touched, so ContextProvider must have set the
 * application context before any property is read.
 */
package com.torberen.sdk.core

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.torberen.sdk.core.api.models.UserAuth

/**
 * Open so that objects such as CoreLocalzStorage can extend it; projectId and clear can also be
 * overridden.
 */
open class BaseLocalzStorage {

    /**
     * Serialises userAuth to and from JSON using GsonBuilder defaults.
     */
    val gson: Gson = GsonBuilder().create()

    /**
     * Reads null when the key is absent; assigning null removes the key rather than storing a
     * value.
     */
    open var projectId: String?
        get() = sharedPreferences.getString(KEY_PROJECT_ID, null)
        set(value) = setValue(KEY_PROJECT_ID, value)

    var deviceId: String?
        get() = sharedPreferences.getString(KEY_DEVICE_ID, null)
        set(value) = setValue(KEY_DEVICE_ID, value)

    var jwtToken: String?
        get() = sharedPreferences.getString(KEY_JWT_TOKEN, null)
        set(value) = setValue(KEY_JWT_TOKEN, value)

    var refreshToken: String?
        get() = sharedPreferences.getString(KEY_REFRESH_TOKEN, null)
        set(value) = setValue(KEY_REFRESH_TOKEN, value)

    var attendantId: String?
        get() = sharedPreferences.getString(KEY_ATTENDANT_ID, null)
        set(value) = setValue(KEY_ATTENDANT_ID, value)

    var environment: String?
        get() = sharedPreferences.getString(KEY_ENVIRONMENT, null)
        set(value) = setValue(KEY_ENVIRONMENT, value)

    var attendantKey: String?
        get() = sharedPreferences.getString(KEY_CNC_ATTENDANT_KEY, null)
        set(value) = setValue(KEY_CNC_ATTENDANT_KEY, value)

    var selravikProjectKey: String?
        get() = sharedPreferences.getString(KEY_SELRAVIK_PROJECT_KEY, null)
        set(value) = setValue(KEY_SELRAVIK_PROJECT_KEY, value)

    /**
     * Reads false until a value has been written.
     */
    var isPinningEnabled: Boolean
        get() = sharedPreferences.getBoolean(KEY_PINNING_ENABLED, false)
        set(value) = setValue(KEY_PINNING_ENABLED, value)

    var userAuth: UserAuth?
        get() = gson.fromJson(sharedPreferences.getString(KEY_USER_AUTH, null), UserAuth::class.java)
        set(userAuth) {
            // Written directly instead of through setValue because the stored form is Gson's JSON
            // text.
            sharedPreferences.edit().putString(KEY_USER_AUTH, gson.toJson(userAuth)).apply()
        }

    var isCncInitialised: Boolean
        get() = sharedPreferences.getBoolean(KEY_CNC_INITIALISED_KEY, false)
        set(value) = setValue(KEY_CNC_INITIALISED_KEY, value)

    var isSelravikDeviceInitialised: Boolean
        get() = sharedPreferences.getBoolean(KEY_SELRAVIK_INITIALISED_KEY, false)
        set(value) = setValue(KEY_SELRAVIK_INITIALISED_KEY, value)

    /**
     * Assigning null removes the key, and the getter then falls back to false.
     */
    var isOffline: Boolean?
        get() = sharedPreferences.getBoolean(KEY_OFFLINE, false)
        set(value) = setValue(KEY_OFFLINE, value)

    /**
     * Wipes every key in the file, then assigns defaults through the setters: the null assignments
     * remove keys, and the false flags are written back as stored false values.
     */
    open fun clear() {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        sharedPreferences.edit().clear().apply()

        projectId = null
        deviceId = null
        jwtToken = null
        refreshToken = null
        attendantId = null
        environment = null
        attendantKey = null
        selravikProjectKey = null
        isSelravikDeviceInitialised = false
        isCncInitialised = false
        isOffline = null
    }

    /**
     * Binds the shared top-level helpers to this class's preferences file.
     */
    private fun setValue(key: String, value: String?) {
        setValue(sharedPreferences, key, value)
    }

    private fun setValue(key: String, value: Boolean?) {
        setValue(sharedPreferences, key, value)
    }

    companion object {
        // don't change name or you LOOSE DATA
        private const val KEY_PROJECT_ID = "projectId"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_JWT_TOKEN = "jwt"
        private const val KEY_REFRESH_TOKEN = "refreshToken"
        private const val KEY_ATTENDANT_ID = "attendantId"
        private const val KEY_ENVIRONMENT = "environment"
        private const val KEY_CNC_ATTENDANT_KEY = "cncAttendantKey"
        private const val KEY_SELRAVIK_PROJECT_KEY = "selravikProjectKey"
        private const val KEY_PINNING_ENABLED = "pinningEnabled"

        private const val KEY_CNC_INITIALISED_KEY = "cncInitialisedKey"
        private const val KEY_SELRAVIK_INITIALISED_KEY = "selravikInitialisedKey"

        private const val KEY_USER_AUTH = "com.torberen.sdk.core.userAuth"
        private const val KEY_OFFLINE = "com.torberen.sdk.core.offline"

        /**
         * Name of the preferences file itself, not a key inside it.
         */
        private const val KEY_LOCALZ_BASE_SDK = "com.torberen.sdk.core.LocalzBaseSDK"

        /**
         * Built when the companion is first used; if ContextProvider has no context yet,
         * applicationContext throws and companion initialisation fails.
         */
        private val sharedPreferences: SharedPreferences = ContextProvider.applicationContext.getSharedPreferences(
            KEY_LOCALZ_BASE_SDK, Context.MODE_PRIVATE
        )

    }
}
