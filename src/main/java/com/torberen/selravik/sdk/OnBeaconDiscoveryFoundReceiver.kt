/*
 * Forwards a single found beacon to BeaconDiscoveryWorker when a broadcast reports it. onReceive
 * checks Selravik's scanning state before it touches the extras, then reads one BleData from
 * BleManager.EXTRA_BLE_DATA. It works like the scan-finished receiver, except that the payload is
 * one object rather than a list.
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
internal class OnBeaconDiscoveryFoundReceiver : BroadcastReceiver() {

    /**
     * The is BleData test means that a missing extra, a list or any other serializable value
     * yields null instead of throwing a cast exception.
     */
    private fun getBleData(intent: Intent): BleData? {
        val bleScanningBundle = intent.getSerializableExtra(BleManager.EXTRA_BLE_DATA)
        return if (bleScanningBundle is BleData) {
            bleScanningBundle
        } else null
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (Logz.isLoggingEnabled) Logz.doLog(
            LogzLevel.DEBUG,
            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
            "onReceive"
        )
        // The scanning check comes first, so intents that arrive after scanning stops are ignored
        // even when their payload is valid.
        if (!Selravik.isScanningForSelravik(context)) {
            if (Logz.isLoggingEnabled) Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "not scanning for spots, skipping"
            )
            return
        }
        val bleData = getBleData(intent)
        if (bleData == null) {
            if (Logz.isLoggingEnabled) Logz.doLog(
                LogzLevel.ERROR,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "no bleData, skipping"
            )
            return
        }
        BeaconDiscoveryWorker.executeBeaconFound(bleData)
    }
}
