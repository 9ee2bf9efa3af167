/*
 * Each getter reads its key from the preferences file on every call, so nothing is held in memory
 * here. Each setter and delete commits with apply, which updates the in-memory preferences at once
 * and writes to disk in the background. Setting a String property to null removes its key, the
 * same as the delete methods do.
 */
package com.torberen.cnc.sdk

import android.content.SharedPreferences
import com.torberen.sdk.core.ContextProvider

/**
 * The CnC SDK's stored settings and customer: one preferences file, opened on first use, so
 * ContextProvider must already hold an application context by then.
 */
internal object CustomerLocalzStorage {
    /**
     * Renaming the file or any key below leaves values already stored on devices unread.
     */
    private const val PREFS = "CnCCustomerPrefs"
    private const val KEY_PROJECT_ID = "cncProjectId"
    private const val KEY_SELRAVIK_CLIENT_KEY = "cncSelravikClientKey"
    private const val KEY_CNC_CLIENT_KEY = "cncClientKey"
    private const val KEY_ENVIRONMENT = "cncEnvironment"
    private const val KEY_DEVICE_ID = "cncDeviceId"
    private const val KEY_CUSTOMER_ID = "cncCustomerId"
    private const val KEY_USER_NAME = "cncUserName"
    private const val KEY_DEVICE_VERIFIED = "cncDeviceVerified"
    private const val KEY_ORDERS = "cncOrders"

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private val sharedPreferences: SharedPreferences = ContextProvider
        .applicationContext.getSharedPreferences(PREFS, 0)

    /**
     * Reads null until a value is stored, and again after null is set.
     */
    var projectId: String?
        get() = sharedPreferences.getString(KEY_PROJECT_ID, null)
        set(value) = sharedPreferences.edit().putString(KEY_PROJECT_ID, value).apply()

    var selravikClientKey: String?
        get() = sharedPreferences.getString(KEY_SELRAVIK_CLIENT_KEY, null)
        set(value) = sharedPreferences.edit().putString(KEY_SELRAVIK_CLIENT_KEY, value).apply()

    var cncClientKey: String?
        get() = sharedPreferences.getString(KEY_CNC_CLIENT_KEY, null)
        set(value) = sharedPreferences.edit().putString(KEY_CNC_CLIENT_KEY, value).apply()

    var environment: String?
        get() = sharedPreferences.getString(KEY_ENVIRONMENT, null)
        set(value) = sharedPreferences.edit().putString(KEY_ENVIRONMENT, value).apply()

    var deviceId: String?
        get() = sharedPreferences.getString(KEY_DEVICE_ID, null)
        set(value) = sharedPreferences.edit().putString(KEY_DEVICE_ID, value).apply()

    var cncCustomerId: String?
        get() = sharedPreferences.getString(KEY_CUSTOMER_ID, null)
        set(value) = sharedPreferences.edit().putString(KEY_CUSTOMER_ID, value).apply()

    var cncUserName: String?
        get() = sharedPreferences.getString(KEY_USER_NAME, null)
        set(value) = sharedPreferences.edit().putString(KEY_USER_NAME, value).apply()

    /**
     * Reads false until a value has been stored.
     */
    var isDeviceVerified: Boolean
        get() = sharedPreferences.getBoolean(KEY_DEVICE_VERIFIED, false)
        set(value) = sharedPreferences.edit().putBoolean(KEY_DEVICE_VERIFIED, value).apply()

    /**
     * The orders of the last successful fetch, as JSON.
     */
    var orders: String?
        get() = sharedPreferences.getString(KEY_ORDERS, null)
        set(value) = sharedPreferences.edit().putString(KEY_ORDERS, value).apply()

    /**
     * Removes only the customer id; the user name stays until deleteCnCUserName removes it.
     */
    fun deleteCnCCustomerId() {
        sharedPreferences.edit().remove(KEY_CUSTOMER_ID).apply()
    }

    fun deleteCnCUserName() {
        sharedPreferences.edit().remove(KEY_USER_NAME).apply()
    }
}
