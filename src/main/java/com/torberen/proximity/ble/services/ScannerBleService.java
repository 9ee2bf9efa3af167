/*
 * Scans with the BluetoothLeScanner API in two modes. Callback scans parse each ScanResult into
 * BleData and hand it to a BleServiceCallback, while passive scans send results to a broadcast
 * PendingIntent built from BleScanReceiver. Either mode can be narrowed by manufacturer-data
 * filters built from UUID strings. The public methods build settings and filters, then call
 * private start and stop helpers that each run isBluetoothScannerReady first, which checks
 * permission, adapter and enabled state and fetches the scanner lazily. The latest callback is
 * also kept in a static field so any instance can stop it, and each new callback scan first stops
 * the previous one.
 */
package com.torberen.proximity.ble.services;

import android.app.PendingIntent;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.fullstory.instrumentation.InstrumentInjector;
import com.torberen.proximity.ble.BleData;
import com.torberen.proximity.ble.BleScanReceiver;
import com.torberen.proximity.ble.utils.BleUtils;
import com.torberen.sdk.core.util.PendingIntentUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ScannerBleService extends AbstractBleService {
    private static final String TAG = "ScannerBleService";

    /**
     * Context kept from construction and used only for the permission check in
     * isBluetoothScannerReady; the context passed to the public methods is used only to build
     * PendingIntents.
     */
    private Context context;
    private BluetoothLeScanner bluetoothLeScanner;
    private ScanCallback localScanCallback;
    private static ScanCallback globalScanCallback;

    public ScannerBleService(Context context) {
        this.context = context;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();

            if (bluetoothAdapter != null) {
                // getBluetoothLeScanner can return null while Bluetooth is off, so
                // isBluetoothScannerReady fetches it again later.
                bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            }
        }
    }

    /**
     * Returns null when the result or its scan record is missing; otherwise the raw record bytes,
     * the device and the RSSI go to BleUtils, which may also return null.
     */
    private BleData extractBleData(ScanResult result) {
        BleData bleData = null;
        if ((result != null) && (result.getScanRecord() != null)) {
            byte[] scanData = result.getScanRecord().getBytes();

            bleData = BleUtils.extractBleData(result.getDevice(), scanData, result.getRssi());
        }

        return bleData;
    }

    /**
     * Builds a 23-byte data array with the UUID's 16 bytes at positions 2 to 17 and zeros
     * elsewhere. The mask is zero outside positions 2 to 17, so the surrounding bytes are not
     * compared. A dashed 36-character UUID leaves 32 hex digits, which give 16 bytes; fewer than
     * 32 digits make arraycopy throw.
     */
    private ScanFilter getUuidScanFilter(String uuid) {
        byte[] scanRecord = new byte[]{0x00, 0x00, (byte) 0x00, (byte) 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        byte[] uuidBytes = hexStringToByteArray(uuid.replace("-", ""));
        System.arraycopy(uuidBytes, 0, scanRecord, 2, 16);

        // 76 is the manufacturer id the filter matches on; the mask selects the 16 UUID bytes
        return new ScanFilter.Builder().setManufacturerData(76,
                scanRecord, new byte[]{0x00, 0x00, 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x01,
                        (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x01,
                        (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x01,
                        0x00, 0x00, 0x00, 0x00, 0x00})
                .build();
    }

    /**
     * Reads two hex digits per byte, high nibble first: "a1" gives (10 << 4) + 1 = 161, stored as
     * byte -95. With an odd length, the last pass reads charAt(len) and throws
     * StringIndexOutOfBoundsException.
     */
    private static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Checks run in order: permission, adapter, then enabled state, and the scanner is fetched
     * only after Bluetooth is known to be on. True does not guarantee a scanner: if it is still
     * null, the helpers' call throws a NullPointerException, which their catch turns into false.
     */
    private boolean isBluetoothScannerReady() {
        new Throwable().getStackTrace()[0].getMethodName();

        if (!isLocationAuthorized(context)) {
            InstrumentInjector.log_w(TAG, "Access to Location is not authorized");
            return false;
        }

        if (bluetoothAdapter == null) {
            InstrumentInjector.log_w(TAG, "Bluetooth adapter not ready.");
            return false;
        }

        if (!isEnabled()) {
            InstrumentInjector.log_w(TAG, "Bluetooth adapter disabled.");
            return false;
        }

        if (bluetoothLeScanner == null) {
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

        }
        return true;
    }

    private boolean startPassiveScan(List<ScanFilter> filters,
                                      ScanSettings scanSettings,
                                      PendingIntent pendingIntent) {
        new Throwable().getStackTrace()[0].getMethodName();

        if (!isBluetoothScannerReady()) {
            InstrumentInjector.log_w(TAG, "Bluetooth scanner not ready.");
            return false;
        }


        try {
            // The PendingIntent form of startScan returns a status, where 0 means started and any
            // other value is logged as an error code.
            int result = bluetoothLeScanner.startScan(filters, scanSettings, pendingIntent);
            if (result != 0) {
                InstrumentInjector.log_w(TAG, "Failed with error " + result);
                return false;
            }
            return true;
        } catch (Exception e) {
            InstrumentInjector.log_e(TAG, "Error starting scan", e);
        }
        return false;
    }

    private boolean startScan(List<ScanFilter> filters, ScanSettings scanSettings, ScanCallback scanCallback) {
        new Throwable().getStackTrace()[0].getMethodName();

        if (!isBluetoothScannerReady()) {
            InstrumentInjector.log_w(TAG, "Bluetooth scanner not ready.");
            return false;
        }

        try {
            // This overload returns nothing, so true means only that no exception was thrown;
            // later failures arrive through onScanFailed.
            bluetoothLeScanner.startScan(filters, scanSettings, scanCallback);
            return true;
        } catch (Exception e) {
            InstrumentInjector.log_e(TAG, "Error starting scan", e);
        }
        return false;
    }

    private boolean stopPassiveScan(PendingIntent pendingIntent) {
        new Throwable().getStackTrace()[0].getMethodName();

        // Stop helpers need the same readiness, so with permission revoked or Bluetooth off,
        // nothing is stopped and false is returned.
        if (!isBluetoothScannerReady()) {
            InstrumentInjector.log_w(TAG, "Bluetooth scanner not ready.");
            return false;
        }

        try {
            bluetoothLeScanner.stopScan(pendingIntent);
            return true;
        } catch (Exception e) {
            InstrumentInjector.log_e(TAG, "Error stopping scan", e);
        }
        return false;
    }

    private boolean stopScan(ScanCallback scanCallback) {
        new Throwable().getStackTrace()[0].getMethodName();

        if (!isBluetoothScannerReady()) {
            InstrumentInjector.log_w(TAG, "Bluetooth scanner not ready.");
            return false;
        }

        try {
            bluetoothLeScanner.stopScan(scanCallback);
            return true;
        } catch (Exception e) {
            InstrumentInjector.log_e(TAG, "Error stopping scan", e);
        }
        return false;
    }

    @Override
    public boolean startPassiveScanning(Context context, String publicKey, String[] uuids) {
        new Throwable().getStackTrace()[0].getMethodName();

        // Uses request code 0 and the receiver's intent; stopPassiveScanning rebuilds it with null
        // key and uuids and relies on getBroadcast returning a matching PendingIntent, which holds
        // only if those arguments leave the fields Intent.filterEquals compares unchanged.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                BleScanReceiver.getIntent(context, publicKey, uuids),
                PendingIntentUtilsKt.pendingIntentFlags);

        // Passive scans use low-power mode and report every matching advertisement.
        ScanSettings scanSettings = ScanSettingsHelper.withCallbackType(new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)).build();

        // If there are no uuids, we don't need any filters.
        List<ScanFilter> filters = new ArrayList<>();
        if (uuids != null && uuids.length > 0) {
            for (String uuid : uuids) {
                filters.add(getUuidScanFilter(uuid));
            }
        }

        return startPassiveScan(filters,
                scanSettings,
                pendingIntent);
    }

    @Override
    public boolean startScanning(Context context, BleServiceCallback callback) {
        // Null uuids leave the filter list empty, so the scan is unfiltered.
        return startScanning(context, null, callback);
    }

    @Override
    public boolean stopPassiveScanning(Context context) {
        new Throwable().getStackTrace()[0].getMethodName();

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                0,
                BleScanReceiver.getIntent(context, null, null),
                PendingIntentUtilsKt.pendingIntentFlags);
        return stopPassiveScan(pendingIntent);
    }

    @Override
    public void stopScanning(Context context) {
        new Throwable().getStackTrace()[0].getMethodName();

        // Prefers this instance's callback; the static one lets a new instance stop a scan another
        // instance started. Neither field is cleared after stopping.
        if (localScanCallback != null) {
            stopScan(localScanCallback);
        } else if (globalScanCallback != null) {
            stopScan(globalScanCallback);
        }
    }

    @Override
    public boolean startScanning(Context context, Collection<String> uuids, BleServiceCallback callback) {
        new Throwable().getStackTrace()[0].getMethodName();

        // Stops the previous scan before the fields are overwritten, since afterwards its callback
        // could not be passed to stopScan.
        stopScanning(context);

        // Callback scans use low-latency mode, unlike the low-power passive scan.
        ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

        List<ScanFilter> filters = new ArrayList<>();

        if ((uuids != null) && !uuids.isEmpty()) {
            for (String uuid : uuids) {
                filters.add(getUuidScanFilter(uuid));
            }
        }

        localScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BleData bleData = extractBleData(result);

                if ((bleData != null) && (callback != null)) {
                    callback.onScanResult(bleData);
                }
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                // Batched results are replayed one by one through onScanResult with callbackType
                // 0, which that method does not read.
                if ((results != null) && !results.isEmpty()) {
                    for (ScanResult result : results) {
                        onScanResult(0, result);
                    }
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Logs the code with its constant name; unlisted codes print the name as "null".
                InstrumentInjector.log_e(TAG, "Failed to start scanning " + errorCode + ", " + getErrorCodeDescription(errorCode));
            }
        };
        globalScanCallback = localScanCallback;

        return startScan(filters, scanSettings, localScanCallback);
    }

    /**
     * Maps the four listed ScanCallback failure codes to their constant names and returns null for
     * any other value.
     */
    private static String getErrorCodeDescription(int errorCode) {
        switch (errorCode) {
            case ScanCallback.SCAN_FAILED_ALREADY_STARTED:
                return "SCAN_FAILED_ALREADY_STARTED";
            case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                return "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED";
            case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED:
                return "SCAN_FAILED_FEATURE_UNSUPPORTED";
            case ScanCallback.SCAN_FAILED_INTERNAL_ERROR:
                return "SCAN_FAILED_INTERNAL_ERROR";
            default:
                return null;
        }
    }
}
