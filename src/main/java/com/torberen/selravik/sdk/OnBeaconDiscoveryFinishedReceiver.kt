/*
 * Receives the broadcast that ends a BLE beacon scan and passes the whole list of scanned BleData
 * to BeaconDiscoveryWorker. onReceive checks Selravik's scanning state first. It then reads the
 * list from the extra stored under BleManager.EXTRA_BLE_DATA. It stops at the first check that
 * fails and logs why.
 */
package com.torberen.selravik.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torberen.proximity.ble.BleData
import com.torberen.proximity.ble.BleManager
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.jobs.BeaconDiscoveryWorker

/**
 * Handles events from Beacon discovery operations
 */
internal class OnBeaconDiscoveryFinishedReceiver : BroadcastReceiver() {

    /**
     * Returns the extra only when it is a List. Only the container type is tested here, so its
     * elements are taken as BleData without inspection. A missing extra or any value that is not a
     * list gives null.
     */
    private fun getBleDataList(intent: Intent): List<BleData>? {
        val bleScanningBundle = intent.getSerializableExtra(BleManager.EXTRA_BLE_DATA)
        return if (bleScanningBundle is List<*>) {
            @Suppress("UNCHECKED_CAST")
            return bleScanningBundle as List<BleData>
        } else null
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (Logz.isLoggingEnabled) Logz.doLog(
            LogzLevel.DEBUG,
            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
            "onReceive"
        )
        // Events that arrive while Selravik is not scanning for spots are dropped before the payload
        // is read.
        if (!Selravik.isScanningForSelravik(context)) {
            if (Logz.isLoggingEnabled) Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "not scanning for spots, skipping"
            )
            return
        }
        val bleDataList = getBleDataList(intent)
        if (bleDataList == null) {
            if (Logz.isLoggingEnabled) Logz.doLog(
                LogzLevel.ERROR,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "no bleDataList, skipping"
            )
            return
        }
        // An empty list still reaches the worker, because only null is rejected above.
        BeaconDiscoveryWorker.executeBeaconScanFinished(bleDataList)
    }
}
