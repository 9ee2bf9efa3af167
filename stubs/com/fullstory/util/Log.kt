// Stand-in for FullStory's internal log (FullStory is not served): lines go to the platform log.
package com.fullstory.util

object Log {
    private const val TAG = "FullStory"

    @JvmStatic
    fun e(message: String) = android.util.Log.e(TAG, message)

    @JvmStatic
    fun e(message: String, t: Throwable?) = android.util.Log.e(TAG, message, t)

    @JvmStatic
    fun v(message: String, t: Throwable?) = android.util.Log.v(TAG, message, t)

    @JvmStatic
    fun i(message: String) = android.util.Log.i(TAG, message)
}
