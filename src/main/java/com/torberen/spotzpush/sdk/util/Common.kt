/*
 * Shared helpers for the push SDK. They read meta-data values and classes from the app manifest,
 * falling back to caller defaults. They also supply non-negative random notification ids, truncate
 * Long ids to Int, and parse integers with logging and a 0 fallback. The constants name the
 * broadcast action and the extra keys used for notification data.
 */
package com.torberen.spotzpush.sdk.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import java.util.Random

//Various util/constant methods
object Common
{
    // isSelravikPushBroadcastReceiverRegistered looks for a receiver handling this action.
    const val NOTIFICATION_BROADCAST_ACTION = "com.torberen.spotzpush.sdk.NOTIFICATION"
    const val NOTIFICATION_OPTION = "sp_option"
    const val NOTIFICATION_SOUND = "sound"
    const val NOTIFICATION_MESSAGE = "message"
    const val NOTIFICATION_TITLE = "title"
    const val NOTIFICATION_IMAGE_URL = "imageUrl"
    const val NOTIFICATION_ID = "notificationId"

    /**
     * Retrieve a class object (eg. YourApplication::class.java) named in the app manifest's meta-data,
     * or defaultClass if it is missing or can't be loaded
     */
    @JvmStatic
    fun getClassFromManifest(context: Context, manifestKey: String, defaultClass: Class<*>): Class<*> {
        // A missing key or an unreadable manifest yields null here, which returns defaultClass.
        val className = getStringFromManifest(context, manifestKey, null) ?: return defaultClass

        val retClass: Class<*>
        try {
            // Expects a fully qualified name such as "com.example.MyApp"; any loading failure
            // falls back to defaultClass.
            retClass = java.lang.Class.forName(className)
        } catch (e: Exception) {
            return defaultClass
        }
        return retClass
    }

    /**
     * Retrieve a String from the app manifest's meta-data, or defaultString if it can't be read.
     */
    @JvmStatic
    fun getStringFromManifest(context: Context, manifestKey: String, defaultString: String?): String? {
        val string: String?
        try {
            val packageName = context.packageName
            // Without GET_META_DATA, Android leaves metaData null.
            val appInfo: ApplicationInfo = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val bundle = appInfo.metaData
            // When the app declares no meta-data at all, bundle is null and the resulting
            // exception returns defaultString. A bundle that exists but lacks the key returns
            // null, not defaultString.
            string = bundle.getString(manifestKey)
        } catch (e: Exception) {
            return defaultString
        }
        return string
    }

    private val rand = Random()

    // nextInt(Int.MAX_VALUE) ranges from 0 to Int.MAX_VALUE − 1, so the id is never negative.
    val randomInt: Int
        get() = rand.nextInt(Int.MAX_VALUE)

    fun takeThirtyTwoBits(value: Long): Int {
        // Keeps the low 32 bits: 4294967297 (2^32 + 1) becomes 1.
        return value.toInt()
    }
    fun getInteger(value: String): Int{
        // Stays 0 whenever parsing fails: "42" gives 42, while "abc" or "3000000000" (beyond Int
        // range) gives 0 after a WARN log.
        var result : Int = 0
        try
        {
            result = Integer.valueOf(value)
        }
        catch (e:NumberFormatException){
            val level = LogzLevel.WARN
            if (Logz.isLoggingEnabled) {
                Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
            }
        }
        catch (e:Exception){
            val level = LogzLevel.ERROR
            if (Logz.isLoggingEnabled) {
                Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
            }
        }
        return result
    }
}
