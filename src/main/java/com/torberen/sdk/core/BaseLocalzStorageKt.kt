/*
 * Shared SharedPreferences write helpers: each overload removes the key when given null and
 * otherwise stores the typed value, so a later read returns its default. Writes use apply(), which
 * updates memory at once and persists asynchronously.
 */
@file:JvmName("BaseLocalzStorageKt")

package com.torberen.sdk.core

import android.content.SharedPreferences

fun setValue(sharedPreferences: SharedPreferences, key: String, value: String?) {
    if (value == null) {
        sharedPreferences.edit().remove(key).apply()
    } else {
        sharedPreferences.edit().putString(key, value).apply()
    }
}

fun setValue(sharedPreferences: SharedPreferences, key: String, value: Boolean?) {
    if (value == null) {
        sharedPreferences.edit().remove(key).apply()
    } else {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }
}

fun setValue(sharedPreferences: SharedPreferences, key: String, value: Int?) {
    if (value == null) {
        sharedPreferences.edit().remove(key).apply()
    } else {
        sharedPreferences.edit().putInt(key, value).apply()
    }
}
