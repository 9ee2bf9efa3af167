/*
 * Answers capability questions about Bluetooth LE, location and NFC on the device: whether each is
 * supported, whether the app holds the needed runtime permissions, and whether it is switched on.
 * Support comes from the package manager's system features, except for BLE. BLE support is decided
 * by matching build identifiers against a small list of devices treated as lacking BLE up to a
 * given API level. The enabled checks build on the others: BLE needs support and permission before
 * the Bluetooth adapter is asked, and NFC needs the feature before the NFC adapter is asked. The
 * methods keep no state and read the system on every call.
 */
package com.torberen.sdk.core.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.bluetooth.BluetoothManager
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.os.Build
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import androidx.core.content.ContextCompat
import java.util.Locale

internal object DeviceUtils {

    fun isBleSupported(): Boolean {
        return isBleSupportedDevice()
    }

    /**
     * Short-circuits so the Bluetooth service is queried only when the device is supported and
     * both permissions are held; a missing adapter also yields false.
     */
    fun isBleEnabled(applicationContext: Context): Boolean {
        return if (isBleSupported() && isBleAuthorized(applicationContext)) {
            (applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
                .adapter
                ?.isEnabled == true
        } else {
            false
        }
    }

    /**
     * Requires both the legacy BLUETOOTH permission and ACCESS_FINE_LOCATION; the value held in
     * coarseLocationPermission is the fine-location result, so coarse location alone does not
     * pass.
     */
    fun isBleAuthorized(applicationContext: Context): Boolean {
        val coarseLocationPermission = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val bluetoothPermission = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.BLUETOOTH
        )
        return bluetoothPermission == PackageManager.PERMISSION_GRANTED &&
                coarseLocationPermission == PackageManager.PERMISSION_GRANTED
    }

    fun isLocationEnabled(applicationContext: Context): Boolean {
        val locationManager: LocationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is asked first; an exception from the provider lookup is logged as a warning and
        // counts as disabled instead of propagating.
        var providerEnabled: Boolean = try {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.WARN,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "Missing provider GPS_PROVIDER"
                )
            }
            false
        }
        // fall back to the network provider when GPS is not enabled
        if (!providerEnabled) {
            try {
                // If this also throws, providerEnabled keeps the false value from the GPS step.
                providerEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (e: Exception) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(
                        LogzLevel.WARN,
                        outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Missing provider NETWORK_PROVIDER"
                    )
                }
            }
        }
        return providerEnabled
    }

    fun isLocationAuthorized(applicationContext: Context): Boolean {
        val coarseLocationPermission = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val fineLocationPermission = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // Either location permission is enough here, unlike isBleAuthorized, which insists on fine
        // location.
        return coarseLocationPermission == PackageManager.PERMISSION_GRANTED ||
                fineLocationPermission == PackageManager.PERMISSION_GRANTED
    }

    fun isLocationSupported(applicationContext: Context): Boolean {
        return applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)
    }

    fun isNfcAuthorized(applicationContext: Context): Boolean {
        val nfcPermission = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.NFC
        )
        // NFC_TRANSACTION_EVENT exists only from API 28, so on older releases it counts as granted
        // and the NFC permission alone decides.
        val nfcTransactionEventPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.NFC_TRANSACTION_EVENT
            )
        } else {
            PackageManager.PERMISSION_GRANTED
        }
        return nfcPermission == PackageManager.PERMISSION_GRANTED &&
                nfcTransactionEventPermission == PackageManager.PERMISSION_GRANTED
    }

    fun isNfcSupported(applicationContext: Context): Boolean {
        return applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
    }

    fun isNfcEnabled(applicationContext: Context): Boolean {
        // Any exception while getting the manager or adapter is logged at error level and falls
        // through to false, as does a null default adapter.
        if (isNfcSupported(applicationContext)) {
            try {
                val nfcManager: NfcManager = applicationContext.getSystemService(Context.NFC_SERVICE) as NfcManager
                val nfcAdapter: NfcAdapter? = nfcManager.defaultAdapter
                return nfcAdapter?.isEnabled == true
            } catch (e: Exception) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(
                        LogzLevel.ERROR,
                        outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        e.asLog()
                    )
                }
            }
        }
        return false
    }

    private fun isBleSupportedDevice(): Boolean {
        val manufacturer: String? = Build.MANUFACTURER?.lowercase(Locale.ENGLISH)
        val model: String? = Build.MODEL?.lowercase(Locale.ENGLISH)
        val brand: String? = Build.BRAND?.lowercase(Locale.ENGLISH)
        // Names are lowercased with Locale.ENGLISH, and each pattern must match the whole string.
        // The first matching entry decides, and support needs an API level strictly above its
        // sdkVersion: a samsung device on JELLY_BEAN_MR2 (18) gets 18 > 18, which is false, while
        // one on 19 gets true.
        for (device in BLE_UNSUPPORTED_DEVICES) {
            if ((manufacturer?.matches(device.namePattern.toRegex()) == true) ||
                (model?.matches(device.namePattern.toRegex()) == true) ||
                (brand?.matches(device.namePattern.toRegex()) == true)
            ) {
                // there is a known unsupported device, so check current device is not in same API level or lower
                return Build.VERSION.SDK_INT > device.sdkVersion
            }
        }
        // device is not in unsupported list, so is supported
        return true
    }

    /**
     * Entries are regular expressions over lowercase names; the asus entry matches only values
     * that start with asus and end with t00j.
     */
    private val BLE_UNSUPPORTED_DEVICES: HashSet<UnsupportedDevice> = HashSet(
        listOf(
            UnsupportedDevice("samsung", Build.VERSION_CODES.JELLY_BEAN_MR2),
            UnsupportedDevice("asus.*t00j", Build.VERSION_CODES.KITKAT)
        )
    )

    /**
     * Pairs a name pattern with the highest API level at which matching devices are reported as
     * lacking BLE.
     */
    class UnsupportedDevice(val namePattern: String, val sdkVersion: Int)
}
