package com.torberen.sdk.core.util

/**
 * The server environment the SDKs talk to. Stored by name, and read back with the functions below;
 * an unknown or missing name reads as PROD.
 */
enum class LocalzEnvironment {
    DEV,
    PROD;

    companion object {
        @JvmStatic
        fun getApiEnvironment(name: String?): LocalzEnvironment =
            values().firstOrNull { it.name == name } ?: PROD

        @JvmStatic
        fun selravikPushEnvironment(name: String?): LocalzEnvironment = getApiEnvironment(name)
    }
}
