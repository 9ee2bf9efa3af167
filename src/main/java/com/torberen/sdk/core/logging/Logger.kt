/*
 * Output target that Logz calls once per message for each registered logger.
 */
package com.torberen.sdk.core.logging

interface Logger {
    fun log(logzLevel: LogzLevel, tag: String?, message: String)
}
