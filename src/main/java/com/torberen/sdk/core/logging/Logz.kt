/*
 * Holds the process-wide logger list and the enabled flag, and switches both on at startup only
 * when the app's ApplicationInfo marks it as debuggable.
 */
package com.torberen.sdk.core.logging

import android.content.pm.ApplicationInfo

import com.torberen.sdk.core.ContextProvider

object Logz {

    private var loggers: List<Logger> = listOf()

    var isLoggingEnabled: Boolean = false

    init {
        // Any exception while reading the flags counts as not debuggable, so logging stays off
        // instead of initialization failing.
        val isDebuggable = try {
            ContextProvider.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (exception: Exception) {
            false
        }

        if (isDebuggable) {
            loggers = listOf(AndroidLogger())
            isLoggingEnabled = true
        }
    }

    @PublishedApi
    internal fun doLog(logzLevel: LogzLevel, tag: String, message: String) {
        loggers.forEach {
            it.log(logzLevel = logzLevel, tag = tag, message = message)
        }
    }
}
