/*
 * Parses push payload JSON into SelravikOption and detects whether the host app declares a
 * suitable push broadcast receiver. isBroadcastReceiverRegistered asks the package manager for
 * receivers of an action within this app. It skips exported ones and accepts the first whose class
 * extends the given base class. isSelravikPushBroadcastReceiverRegistered wraps that scan with a
 * tri-state result kept in SelravikPushStorage, so it runs only while the stored state is unknown.
 */
package com.torberen.spotzpush.sdk.util

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.util.GsonUtils
import com.torberen.spotzpush.sdk.SelravikPushStorage
import com.torberen.spotzpush.sdk.model.response.SelravikOption
import com.torberen.spotzpush.sdk.receiver.AbstractSelravikPushBroadcastReceiver

object SelravikPushUtil {
    /**
     * A tri-state value cached in SelravikPushStorage, so the manifest scan runs once.
     */
    const val BROADCAST_RECEIVER_REGISTERED_UNKNOWN = -1
    /**
     * Once stored, FALSE is treated like any other non-TRUE value and never triggers a rescan.
     */
    const val BROADCAST_RECEIVER_REGISTERED_FALSE = 0
    const val BROADCAST_RECEIVER_REGISTERED_TRUE = 1

    fun getSelravikOption(dataString:String?): SelravikOption?
    {
        if (dataString == null)
        {
            val level = LogzLevel.WARN
            if (Logz.isLoggingEnabled) {
                Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "dataString is null in getSelravikOption")
            }
            return null
        }
        val gson = GsonUtils.API_GSON_SERIALIZER
        // Gson exceptions from malformed JSON are not caught here, so they reach the caller.
        return gson.fromJson(dataString, SelravikOption::class.java)
    }

    /**
     * This method will return True if a receiver is registered for the given intentAction.
     * The receiver must be declared in your app manifest.xml and must not be exported
     * The receiver must extend baseBroadcastReceiverClass
     * The packageName of the receiver must equal context.getPackageName()
     *
     * @param intentAction, eg. "com.torberen.spotzpush.sdk.NOTIFICATION"
     * @param baseBroadcastReceiverClass AbstractSelravikPushBroadcastReceiver::class.java
     */
    fun isBroadcastReceiverRegistered(context:Context, intentAction: String, baseBroadcastReceiverClass: Class<*>):Boolean {
        var result = false
        val level = LogzLevel.DEBUG
        if (Logz.isLoggingEnabled) {
            Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "calling isBroadcastReceiverRegistered")
        }
        val packageName:String = context.packageName
        val intent = Intent(intentAction)
        // Setting the package limits the query to receivers declared by this app.
        intent.setPackage(packageName)
        var resolveInfos: List<ResolveInfo> = emptyList()
        try
        {
            // If the query throws, the list stays empty and the result is false.
            resolveInfos = context.packageManager.queryBroadcastReceivers(intent, 0)
        }
        catch (e: Exception)
        {
            // No receivers can be found, so none are registered
        }
        for(resolveInfo in resolveInfos)
        {
            val info = resolveInfo.activityInfo
            if (info != null)
            {
                // Exported receivers never count, even if they extend the base class.
                if (info.exported) continue
                if (packageName == info.packageName)
                {
                    if (info.name != null && info.name.isNotEmpty())try
                    {
                        // The receiver class is loaded by name in this process. A class that can't
                        // be loaded is logged at WARN and the loop moves on to the next receiver.
                        val clazz = Class.forName(info.name)
                        result = baseBroadcastReceiverClass.isAssignableFrom(clazz)
                        // Stops at the first match; result can only end true through this break.
                        if (result) break
                    }
                    catch (e:Exception)
                    {
                        val warnLevel = LogzLevel.WARN
                        if (Logz.isLoggingEnabled) {
                            Logz.doLog(warnLevel, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Returns whether or not a receiver extending AbstractSelravikPushBroadcastReceiver is declared in their AndroidManifest.xml
     */
    @Suppress("unused")
    fun isSelravikPushBroadcastReceiverRegistered(context: Context) : Boolean
    {
        // A stored TRUE returns at once without scanning. UNKNOWN triggers one scan and stores the
        // outcome. Any other stored value, including FALSE, returns false.
        return when (SelravikPushStorage.getBroadcastReceiverRegistered())
        {
            BROADCAST_RECEIVER_REGISTERED_TRUE ->
            {
                true
            }
            BROADCAST_RECEIVER_REGISTERED_UNKNOWN ->
            {
                val result = isBroadcastReceiverRegistered(context, Common.NOTIFICATION_BROADCAST_ACTION,
                        AbstractSelravikPushBroadcastReceiver::class.java)
                SelravikPushStorage.setBroadcastReceiverRegistered(if (result) BROADCAST_RECEIVER_REGISTERED_TRUE
                else BROADCAST_RECEIVER_REGISTERED_FALSE)
                result
            }
            else ->
            {
                false
            }
        }
    }
}
