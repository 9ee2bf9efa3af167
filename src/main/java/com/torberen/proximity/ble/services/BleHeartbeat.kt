/*
 * Runs one timed BLE scan per intent on the IntentService worker thread, broadcasting each
 * distinct match as it arrives and the full set when time is up. onHandleIntent checks support,
 * enablement and location authorization. It then starts scanning with a callback that filters by
 * the requested UUIDs and records readings, and schedules a task on a single-thread executor that
 * stops the scan after the requested duration. The handler blocks on that task, so the scan and
 * the final broadcast complete before the intent is done. The scanning flag and the result set are
 * shared between the scan callback and the timer task and guarded by locking on the set.
 */
package com.torberen.proximity.ble.services

import android.app.IntentService
import android.content.Intent
import com.torberen.proximity.ble.BleData
import com.torberen.proximity.ble.BleManager
import com.torberen.proximity.ble.utils.BleReadingsUtils
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runs a single BLE scan for the requested duration and broadcasts what it finds.
 */
class BleHeartbeat : IntentService("HeartbeatService") {
    /**
     * Written by both the handler thread and the timer thread; it gates the callback so results
     * arriving after the timer fires are ignored.
     */
    @Volatile
    private var scanning = false
    /**
     * Null or empty means every scanned device is accepted.
     */
    private var uuidStrings: HashSet<String>? = null
    private var broadcastAction: String? = null
    private val scheduledExecutorService: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    init {
        // Default target for broadcasts; onHandleIntent overwrites it with the intent's requestor
        // extra, which may be null.
        broadcastAction = BleManager::class.java.name
    }

    override fun onDestroy() {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onDestroy")
        }
        // Stops the timer executor so its thread does not outlive the service.
        scheduledExecutorService.shutdown()
        super.onDestroy()
    }

    public override fun onHandleIntent(intent: Intent?) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onHandleIntent")
        }
        //Just make sure we are not called with NULL
        intent ?: return
        BleManager.getInstance().readDebugFlag(applicationContext)
        val mBleService: BleService = AbstractBleService.getBleService(this)
        if (mBleService.hasBleSupport(this) && mBleService.isEnabled && mBleService.isLocationAuthorized(this)) {
            val bleReadingsUtils = BleReadingsUtils()
            val scannedBleData: MutableSet<BleData> = LinkedHashSet()

            // Defaults to 5000 ms when the extra is absent.
            val scanDuration: Long = intent.getLongExtra("EXTRA_DURATION", 5000)
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "scanDuration: $scanDuration")
            }

            //Setting the callback for results
            val leScanCallback: (BleData?) -> Unit = callback@{ bleData ->
                synchronized(scannedBleData) {
                    // Locking on the result set keeps additions from interleaving with the timer
                    // clearing the flag, so the set no longer changes once reCalculate and the
                    // finished broadcast read it.
                    if (!scanning) return@callback
                    val uuidStrings = uuidStrings
                    if (bleData != null && (uuidStrings == null || uuidStrings.isEmpty() || uuidStrings.contains(bleData.uuid))) {
                        //Remember the rssi readings
                        bleReadingsUtils.addReadings(bleData, bleData.rssi, bleData.txPower)
                        // Readings are added for every matching result, but the found broadcast
                        // goes out only the first time a device enters the set, as judged by
                        // BleData equality.
                        if (scannedBleData.add(bleData)) {
                            if (Logz.isLoggingEnabled) {
                                Logz.doLog(LogzLevel.DEBUG, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "found bleData: $bleData")
                            }

                            // Broadcast each distinct found data right away, before the scan is finished.
                            BleManager.getInstance().sendBroadcastBleScanFound(applicationContext, bleData, broadcastAction)
                        }
                    }
                }
            }
            if (!scanning) {
                scanning = true
                // The timer is scheduled before scanning starts, so the scan lasts at most about
                // scanDuration from this point.
                val scheduledFuture: Future<*> = scheduledExecutorService.schedule(Runnable {
                    synchronized(scannedBleData) { scanning = false }
                    // The flag is cleared before the scanner is stopped, so any callback still
                    // delivered during stopScanning returns early.
                    mBleService.stopScanning(this)
                    bleReadingsUtils.reCalculate(scannedBleData)
                    BleManager.getInstance().sendBroadcastBleScanFinished(applicationContext, scannedBleData, broadcastAction)
                }, scanDuration, TimeUnit.MILLISECONDS)
                // An extra that is missing or is not a HashSet gives null, which turns off the
                // UUID filter.
                uuidStrings = intent.getSerializableExtra("EXTRA_UUIDS") as? HashSet<String>
                broadcastAction = intent.getStringExtra("EXTRA_REQUESTOR_PACKAGE")
                mBleService.startScanning(this, leScanCallback)
                try {
                    // Blocking here keeps the IntentService from finishing this intent until the
                    // timer task has stopped the scan and sent the finished broadcast.
                    scheduledFuture.get()
                } catch (e: InterruptedException) {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(LogzLevel.DEBUG, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "scheduledFuture failed: " + e.message)
                    }
                } catch (e: ExecutionException) {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(LogzLevel.DEBUG, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "scheduledFuture failed: " + e.message)
                    }
                }
            } else {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.INFO, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Skip scan as there is already a scan in progress")
                }
            }
        } else {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.INFO, this.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "BLE is not supported or is not enabled or is not authorized")
            }
        }
    }
}
