/*
 * A single shared instance runs BLE scans and reports beacons as broadcasts restricted to the
 * app's own package. scanOnce runs one ad hoc scan: a ScanResultListener sends each result to
 * processScanResult, which filters by the UUID set and broadcasts first sightings. A
 * ScanFinishTask on a one-thread scheduler later calls completeScan, which stops the scan and
 * broadcasts the whole result set; both paths lock that per-scan set. Background scanning uses
 * passive scanning plus a monitor worker from API 26, or a repeating alarm that starts
 * BleHeartbeat below that, and the chosen mode is stored in SharedPreferences.
 */
package com.torberen.proximity.ble;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;


import com.fullstory.instrumentation.InstrumentInjector;
import com.torberen.proximity.ble.services.AbstractBleService;
import com.torberen.proximity.ble.services.BleHeartbeat;
import com.torberen.proximity.ble.services.BleService;
import com.torberen.proximity.ble.utils.BleReadingsUtils;
import com.torberen.sdk.core.util.PendingIntentUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BleManager {
    public static final String EXTRA_BLE_DATA = BleManager.class.getName() + ".EXTRA_BLE_DATA";
    /**
     * Null means not loaded yet; readDebugFlag fills it from preferences once, and getDebug treats
     * null as false.
     */
    private static Boolean debug = null;
    public static final String BROADCAST_FOUND_SUFFIX = ".LOCALZ_BLE_SCAN_FOUND";
    public static final String BROADCAST_LOST_SUFFIX = ".LOCALZ_BLE_SCAN_LOST";
    public static final String BROADCAST_FINISH_SUFFIX = ".LOCALZ_BLE_SCAN_FINISH";
    public static final String EXTRA_REQUESTOR_PACKAGE = "EXTRA_REQUESTOR_PACKAGE";
    public static final String EXTRA_UUIDS = "EXTRA_UUIDS";
    public static final String EXTRA_DURATION = "EXTRA_DURATION";
    public static final String SHARED_PREFS_UUIDS = "uuids";
    /**
     * Written by the caller of scanOnce and by completeScan, and read on the scanner's callback
     * thread, hence volatile; results that arrive while it is false are dropped.
     */
    private volatile boolean adHocScanning;
    private BleService bleService;
    private SharedPreferences sharedPreferences;
    private ScheduledExecutorService scheduledExecutorService;
    private final Object sharedPrefsLock;
    /**
     * Uppercased UUID filter; an empty set lets every beacon through.
     */
    protected HashSet<String> uuidStrings;
    private static final String TAG = "BleManager";
    private static final String DEBUG = "DEBUG";
    private static final String SCANNING_MODE_KEY = "SCANNING_MODE_KEY";

    public static class SingletonHolder {
        private static final BleManager INSTANCE = new BleManager();

        private SingletonHolder() {
        }
    }

    // Entry point for the scan result listener of a single scan.
    public static void handleScanResult(BleManager manager, Set set, BleReadingsUtils bleReadingsUtils, Context context, String requestorPackage, BleData bleData) {
        manager.processScanResult(set, bleReadingsUtils, context, requestorPackage, bleData);
    }

    // Entry point for the task that ends a single scan.
    public static void finishScan(BleManager manager, BleService bleService, Context context, BleReadingsUtils bleReadingsUtils, Set set, String requestorPackage) {
        manager.completeScan(bleService, context, bleReadingsUtils, set, requestorPackage);
    }

    /**
     * The service is looked up once and cached for the life of the singleton.
     */
    private BleService getBleService(Context context) {
        if (this.bleService == null) {
            this.bleService = AbstractBleService.getBleService(context);
        }
        return this.bleService;
    }

    public static BleManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The pool is created on first use with one thread, so finish tasks from overlapping scans run
     * one after another.
     */
    private ScheduledExecutorService getScheduledExecutorService() {
        if (this.scheduledExecutorService == null) {
            this.scheduledExecutorService = Executors.newScheduledThreadPool(1);
        }
        return this.scheduledExecutorService;
    }

    private SharedPreferences getSharedPreferences(Context context) {
        if (this.sharedPreferences == null) {
            this.sharedPreferences = context.getSharedPreferences(BleManager.class.getName(), 0);
        }
        return this.sharedPreferences;
    }

    private void processScanResult(Set<BleData> set, BleReadingsUtils bleReadingsUtils, Context context, String requestorPackage, BleData bleData) {
        HashSet<String> knownUuids;
        // The lock on the per-scan set pairs with the one in completeScan, so once the scan is
        // marked finished no later result can slip into the set.
        synchronized (set) {
        // The filter compares against the uppercased bleData.uuid, which works because uuids() and
        // the stored list also hold uppercase strings.
        if (this.adHocScanning && bleData != null && ((knownUuids = this.uuidStrings) == null || knownUuids.isEmpty() || this.uuidStrings.contains(bleData.uuid))) {
            boolean isNew = !set.contains(bleData);
            if (isNew) {
                set.add(bleData);
            }
            // Readings are added on every sighting, but the found broadcast goes out only the
            // first time a uuid/major/minor triple enters the set.
            bleReadingsUtils.addReadings(bleData, bleData.rssi, bleData.txPower);
            if (isNew) {
                sendBroadcastBleScanFound(context, bleData, requestorPackage);
            }
        }
        }
    }

    private void completeScan(BleService bleService, Context context, BleReadingsUtils bleReadingsUtils, Set<BleData> set, String requestorPackage) {
        synchronized (set) {
            // The flag is cleared first so callbacks still queued in the scanner are ignored
            // before the set is recalculated and broadcast.
            this.adHocScanning = false;
        }
        bleService.stopScanning(context);
        bleReadingsUtils.reCalculate(set);
        sendBroadcastBleScanFinished(context, set, requestorPackage);
    }

    private synchronized void rememberScanningMode(Context context, int mode) {
        synchronized (this.sharedPrefsLock) {
            getSharedPreferences(context).edit().putInt(SCANNING_MODE_KEY, mode).apply();
        }
    }

    private String[] retrieveUuidArray(Context context) {
        // The stored value is the comma-joined list written by uuids(); null is returned when
        // nothing has been stored.
        String string = getSharedPreferences(context).getString(SHARED_PREFS_UUIDS, null);
        if (string != null) {
            return string.split(",");
        }
        return null;
    }

    private HashSet<String> retrieveUuids(Context context) {
        // The stored list is reloaded only when the in-memory set is empty, so a set already
        // filled by uuids() is kept as is.
        if (this.uuidStrings == null || this.uuidStrings.isEmpty()) {
            String[] storedUuids = retrieveUuidArray(context);
            if (storedUuids != null) {
                this.uuidStrings = new HashSet<>();
                Collections.addAll(this.uuidStrings, storedUuids);
            }
        }
        return this.uuidStrings;
    }

    private void startBluetoothService(Context context, long scanInterval, long scanDuration, String requestorPackage) {
        retrieveUuids(context);
        Intent intent = new Intent(context, BleHeartbeat.class);
        if (TextUtils.isEmpty(requestorPackage)) {
            intent.putExtra(EXTRA_REQUESTOR_PACKAGE, context.getPackageName());
        } else {
            intent.putExtra(EXTRA_REQUESTOR_PACKAGE, requestorPackage);
        }
        // The heartbeat gets the requestor, the duration and, when not empty, the UUID filter
        // through extras, because the alarm restarts it without this object.
        intent.putExtra(EXTRA_DURATION, scanDuration);
        if (!this.uuidStrings.isEmpty()) {
            intent.putExtra(EXTRA_UUIDS, this.uuidStrings);
        }
        // The interval is clamped: for example, 6000 becomes 6500, while 6001 stays as given.
        if (scanInterval <= 6000) {
            InstrumentInjector.log_w(TAG, "Scan interval too low");
            scanInterval = 6500;
        }
        PendingIntent service = PendingIntent.getService(context, 0, intent, PendingIntentUtilsKt.pendingIntentFlags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Any earlier alarm for the same PendingIntent is cancelled first so that repeated
            // calls do not stack repeating alarms.
            alarmManager.cancel(service);
            alarmManager.setRepeating(0, System.currentTimeMillis(), scanInterval, service);
        }
    }

    private void startPassiveBackgroundScanning(Context context, long scanInterval, long scanDuration, String requestorPackage) {
        // The passive scan takes the UUID list from preferences, not the in-memory set, and a
        // monitor worker is scheduled with a 30000 ms value.
        AbstractBleService.getBleService(context).startPassiveScanning(context, requestorPackage, retrieveUuidArray(context));
        BluetoothScanMonitorWorker.scheduleWork(context, 30000L, requestorPackage);
    }

    private void stopBluetoothService(Context context) {
        // Extras are left out because PendingIntent matching ignores them, so this intent still
        // finds the alarm set in startBluetoothService.
        PendingIntent service = PendingIntent.getService(context, 0, new Intent(context, (Class<?>) BleHeartbeat.class), PendingIntentUtilsKt.pendingIntentFlags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(service);
        }
    }

    private void stopPassiveBackgroundScanning(Context context) {
        // This runs only on API 26 and up, the same versions where startBackgroundScanning chooses
        // the passive path, and it also clears the stored beacon data.
        if (Build.VERSION.SDK_INT >= 26) {
            BluetoothScanMonitorWorker.cancelWork(context);
            BluetoothScanLostWorker.cancelWork(context);
            AbstractBleService.getBleService(context).stopPassiveScanning(context);
            BleDataStorage.getInstance(context).clearAll();
        }
    }

    public boolean getDebug() {
        Boolean current = debug;
        if (current != null) {
            return current.booleanValue();
        }
        return false;
    }

    public boolean hasBleSupport(Context context) {
        return getBleService(context).hasBleSupport(context);
    }

    public boolean isEnabled(Context context) {
        return getBleService(context).isEnabled();
    }

    public boolean isScanningInBackground(Context context) {
        synchronized (this.sharedPrefsLock) {
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            boolean scanningInBackground = false;
            // Only the stored mode 2, which startBackgroundScanning writes, counts as background;
            // a missing key reads as 0.
            if (2 == sharedPreferences.getInt(SCANNING_MODE_KEY, 0)) {
                scanningInBackground = true;
            }
            return scanningInBackground;
        }
    }

    public void readDebugFlag(Context context) {
        if (debug == null && context != null) {
            debug = Boolean.valueOf(getSharedPreferences(context).getBoolean(DEBUG, false));
        }
    }

    public boolean scanOnce(Context context, long durationMillis, String requestorPackage) {
        BleService bleService = getBleService(context);
        // The method gives up and returns false before anything is scheduled if BLE support,
        // Bluetooth or location authorization is missing.
        if (!bleService.hasBleSupport(context) || !bleService.isEnabled() || !bleService.isLocationAuthorized(context)) {
            InstrumentInjector.log_e(TAG, "BLE is not supported or Bluetooth is not enabled or is not authorized");
            return false;
        }
        BleReadingsUtils bleReadingsUtils = new BleReadingsUtils(true);
        retrieveUuids(context);
        // One result set is shared by this scan's listener and finish task; it is the object both
        // of them lock.
        HashSet hashSet = new HashSet();
        ScanResultListener scanResultListener = new ScanResultListener(this, hashSet, bleReadingsUtils, context, requestorPackage);
        // The finish task is scheduled before the flag is set and scanning starts; for example, a
        // durationMillis of 5000 ends the scan about five seconds later.
        getScheduledExecutorService().schedule(new ScanFinishTask(this, bleService, context, bleReadingsUtils, hashSet, requestorPackage), durationMillis, TimeUnit.MILLISECONDS);
        this.adHocScanning = true;
        bleService.startScanning(context, scanResultListener);
        return true;
    }

    public void sendBroadcastBleScanFinished(Context context, Collection<BleData> collection, String requestorPackage) {
        if (requestorPackage == null) {
            requestorPackage = context.getPackageName();
        }
        Intent intent = new Intent(requestorPackage + BROADCAST_FINISH_SUFFIX);
        // The set is copied into an ArrayList so the extra holds a Serializable snapshot that no
        // longer changes with the set.
        intent.putExtra(EXTRA_BLE_DATA, new ArrayList(collection));
        // The action name uses the requestor package, while setPackage limits delivery to
        // receivers in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void sendBroadcastBleScanFound(Context context, BleData bleData, String requestorPackage) {
        if (requestorPackage == null) {
            requestorPackage = context.getPackageName();
        }
        Intent intent = new Intent(requestorPackage + BROADCAST_FOUND_SUFFIX);
        intent.putExtra(EXTRA_BLE_DATA, bleData);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void sendBroadcastBleScanLost(Context context, BleData bleData, String requestorPackage) {
        if (requestorPackage == null) {
            requestorPackage = context.getPackageName();
        }
        Intent intent = new Intent(requestorPackage + BROADCAST_LOST_SUFFIX);
        intent.putExtra(EXTRA_BLE_DATA, bleData);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void setDebug(boolean enabled) {
        debug = Boolean.valueOf(enabled);
    }

    public void startBackgroundScanning(Context context, long scanInterval, long scanDuration, String requestorPackage) {
        if (hasBleSupport(context)) {
            if (Build.VERSION.SDK_INT >= 26) {
                startPassiveBackgroundScanning(context, scanInterval, scanDuration, requestorPackage);
            } else {
                startBluetoothService(context, scanInterval, scanDuration, requestorPackage);
            }
            // Mode 2 is recorded only when BLE is supported; without support the method only logs
            // an error.
            rememberScanningMode(context, 2);
            return;
        }
        InstrumentInjector.log_e(TAG, "Ble is not supported");
    }

    public void stopScanning(Context context) {
        if (hasBleSupport(context)) {
            // Both kinds of background scanning are stopped whichever one was started, and mode 0
            // is recorded even when BLE is unsupported.
            stopBluetoothService(context);
            stopPassiveBackgroundScanning(context);
        } else {
            InstrumentInjector.log_e(TAG, "Ble is only supported from Android SDK version 18+");
        }
        rememberScanningMode(context, 0);
    }

    public BleManager uuids(Context context, String... uuidArray) {
        if (uuidArray != null) {
            this.uuidStrings = new HashSet<>(uuidArray.length);
            StringBuilder builder = new StringBuilder();
            // For example, {" abc ", "", "def"} gives the set {ABC, DEF} and stores "ABC,DEF";
            // entries that are null or empty are skipped.
            for (String str : uuidArray) {
                if (!TextUtils.isEmpty(str)) {
                    try {
                        String uuid = str.trim().toUpperCase();
                        this.uuidStrings.add(uuid);
                        builder.append(uuid);
                        builder.append(",");
                    } catch (IllegalArgumentException e) {
                        InstrumentInjector.log_w(TAG, "Invalid UUID " + str);
                    }
                }
            }
            // If no entry is kept, the stored list is left unchanged, so the next retrieveUuids
            // reloads it into the now empty set.
            if (builder.length() > 0) {
                SharedPreferences.Editor editor = getSharedPreferences(context).edit();
                // The trailing comma is cut off before the list is stored.
                editor.putString(SHARED_PREFS_UUIDS, builder.substring(0, builder.length() - 1));
                editor.apply();
            }
        }
        return this;
    }

    private BleManager() {
        this.adHocScanning = false;
        this.sharedPrefsLock = new Object();
        this.uuidStrings = new HashSet<>();
    }

    public void setDebug(Context context, boolean enabled) {
        Boolean current = debug;
        // Preferences are written only when the value changes or has not been loaded yet, whereas
        // setDebug(boolean) changes only the in-memory flag.
        if (current == null || current.booleanValue() != enabled) {
            getSharedPreferences(context).edit().putBoolean(DEBUG, enabled).apply();
            debug = Boolean.valueOf(enabled);
        }
    }
}
