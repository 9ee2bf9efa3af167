package com.torberen.spotzpush.sdk.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import androidx.core.content.ContextCompat
import locations.LocationManagers

object LocationUtil
{

    @JvmStatic
    @Suppress("unused")
    fun isLocationAccessGranted(context: Context): Boolean
    {
        // Only fine location counts. Coarse permission alone returns false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    @Suppress("unused")
    fun isLocationEnabled(context: Context): Boolean
    {
        try
        {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            LocationManagers.initToken
            // Before API 28 location counts as enabled when the network or gps provider is on
            return if (Build.VERSION.SDK_INT >= 28)
            {
                LocationManagers.Api28Impl.isLocationEnabled(lm)
            }
            else
            {
                lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                        lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }
        }
        catch (e: Settings.SettingNotFoundException)
        {
            val level = LogzLevel.ERROR
            if (Logz.isLoggingEnabled()) {
                Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
            }
        }
        // Reached only after the caught exception, so a failed check reports location as disabled.
        return false
    }
}
