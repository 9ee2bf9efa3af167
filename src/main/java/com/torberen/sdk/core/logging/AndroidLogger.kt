/*
 * Logger implementation that writes through InstrumentInjector: WARN goes to log_w and ERROR to
 * log_e, each with the caller's tag and message unchanged.
 */
package com.torberen.sdk.core.logging

import com.fullstory.instrumentation.InstrumentInjector

class AndroidLogger : Logger {
    override fun log(logzLevel: LogzLevel, tag: String?, message: String) {
        // Only warnings and errors are forwarded
        when (logzLevel) {
            LogzLevel.WARN -> InstrumentInjector.log_w(tag, message)
            LogzLevel.ERROR -> InstrumentInjector.log_e(tag, message)
            else -> Unit
        }
    }
}
