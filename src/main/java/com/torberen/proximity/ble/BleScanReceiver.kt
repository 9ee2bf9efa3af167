package com.torberen.proximity.ble

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.torberen.proximity.ble.utils.BleUtils
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

import kotlin.jvm.JvmStatic

/**
 * A [BroadcastReceiver] implementation, used to respond to changes in matching [BleData] entities being in range of
 * the device.
 */
internal open class BleScanReceiver : BroadcastReceiver() {

    companion object {

        /**
         * Extras are added only when given; an empty uuid array counts as absent, so every uuid is
         * then accepted.
         */
        @JvmStatic
        fun getIntent(context: Context, broadcastActionOverride: String? = null, uuids: Array<String?>? = null): Intent {
            // Construct a new intent for BleScanReceiver.
            val intent = Intent(context, BleScanReceiver::class.java)

            // If provided, add a package string to instruct BleScanReceiver to broadcast an intent to the relevant app
            if (broadcastActionOverride != null) {
                // Read back in onReceive and passed to the found and lost broadcasts. When absent,
                // the receiving context's own package is used.
                intent.putExtra("EXTRA_REQUESTOR_PACKAGE", broadcastActionOverride)
            }

            // If provided, add a set of uuid string to filter the results.
            // All results are accepted if no uuid string is provided.
            if (uuids != null && uuids.isNotEmpty()) {
                intent.putExtra("EXTRA_UUIDS", uuids)
            }

            return intent
        }

    }

    private fun extractBleData(scanResult: ScanResult?): BleData? {
        // A null result or a missing scan record yields null on both branches; logging only adds a
        // message.
        val scanRecord = scanResult?.scanRecord
            ?: return if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "extractBleData failed to extract BleData"
                )
                null
            } else null
        val scanRecordBytes = scanRecord.bytes
        return BleUtils.extractBleData(scanResult.device, scanRecordBytes, scanResult.rssi)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Read the debug flag
        BleManager.getInstance().readDebugFlag(context)

        // Log the callback type
        val callbackType = intent.getIntExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, -1)
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "Passive background scan callback type: $callbackType"
            )
        }

        // This result will have information on each Bluetooth device that is found
        // as a set of intent extras. Check specifically for the types we care about.
        val isOnFoundCallback = callbackType == ScanSettings.CALLBACK_TYPE_ALL_MATCHES ||
                callbackType == ScanSettings.CALLBACK_TYPE_FIRST_MATCH
        val isOnBatchScanResultsCallback = callbackType == ScanSettings.CALLBACK_TYPE_MATCH_LOST
        // A missing callback type reads as -1 and matches neither flag, so the intent is ignored.
        if (isOnFoundCallback || isOnBatchScanResultsCallback) {
            val bleDataStorage = BleDataStorage.getInstance(context)
            val uuidSet = HashSet<String>()
            intent.getStringArrayExtra("EXTRA_UUIDS")?.let {
                uuidSet.addAll(it)
            }
            // Falls back to this app's package when the intent carries none.
            val bleScanReceiverIntentStringArrayExtra = intent.getStringExtra("EXTRA_REQUESTOR_PACKAGE") ?: context.packageName
            // With no result list, nothing is stored, broadcast or scheduled.
            val results = intent.getParcelableArrayListExtra<ScanResult>(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT)
            var wasFoundData = false
            if (results != null) {
                for (scanResult in results) {
                    val bleData = extractBleData(scanResult)
                    // Results that yield no BleData are dropped. An empty uuid set accepts every
                    // uuid.
                    if (bleData != null && (uuidSet.isEmpty() || uuidSet.contains(bleData.uuid))) {
                        if (isOnFoundCallback) {
                            // Found is broadcast only for entries not yet stored. Repeat sightings
                            // just refresh lastSeen, without a second broadcast.
                            if (!bleDataStorage.hasBleData(bleData)) {
                                if (Logz.isLoggingEnabled) {
                                    Logz.doLog(
                                        LogzLevel.DEBUG,
                                        this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                        "onScanFound beacon: $bleData"
                                    )
                                }
                                // Trigger the BLE data found broadcast
                                BleManager.getInstance().sendBroadcastBleScanFound(context, bleData, bleScanReceiverIntentStringArrayExtra)
                            }
                            // Remember the ble data - which also refreshes last seen
                            bleDataStorage.rememberBleData(bleData, System.currentTimeMillis())
                            wasFoundData = true
                        } else if (isOnBatchScanResultsCallback) {
                            if (Logz.isLoggingEnabled) {
                                Logz.doLog(
                                    LogzLevel.DEBUG,
                                    this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                    "onScanLost beacon: $bleData"
                                )
                            }
                            // Forget the last seen, if seen it
                            bleDataStorage.forgetBleData(bleData)
                            // Trigger the BLE data lost broadcast
                            BleManager.getInstance().sendBroadcastBleScanLost(context, bleData, bleScanReceiverIntentStringArrayExtra)
                        }
                    }
                }
            }
            // Scheduled only when at least one matching entry was found in this intent; 30000 ms
            // is 30 seconds.
            if (wasFoundData) {
                // Schedule the scan lost work after 30 seconds
                BluetoothScanLostWorker.scheduleWork(context, 30000L, bleScanReceiverIntentStringArrayExtra)
            }
        }
    }
}
