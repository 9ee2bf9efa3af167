// Stand-in for FullStory's InstrumentInjector (log forwarding only), which the SDKs' AndroidLogger
// calls. The FullStory stand-ins belong to the look area; this holds only the calls the SDK needs.
package com.fullstory.instrumentation

import android.util.Log

object InstrumentInjector {
    @JvmStatic
    fun log_w(tag: String?, message: String): Int = Log.w(tag, message)

    @JvmStatic
    fun log_e(tag: String?, message: String): Int = Log.e(tag, message)

    @JvmStatic
    fun log_e(tag: String?, message: String?, throwable: Throwable?): Int = Log.e(tag, message, throwable)
}
