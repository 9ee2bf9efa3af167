/*
 * Scans with the older BluetoothAdapter LE scan API, using a lambda that turns each advertisement
 * into BleData through BleUtils and forwards it. The adapter is looked up in the constructor, and
 * again at scan start if it is still missing. The uuid overload ignores its uuids, and both
 * passive-scan methods return false. startScanning stops any earlier scan before installing a new
 * callback.
 */
package com.torberen.proximity.ble.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.fullstory.instrumentation.InstrumentInjector;
import com.torberen.proximity.ble.BleData;
import com.torberen.proximity.ble.utils.BleUtils;

import java.util.Collection;

public class AdapterBleService extends AbstractBleService {
    private static final String TAG = "AdapterBleService";
    
    private BluetoothAdapter.LeScanCallback localScanCallback;
    /**
     * Static copy of the latest callback, shared across instances, so stopScanning can stop a scan
     * started by another instance when this one has none.
     */
    private static BluetoothAdapter.LeScanCallback globalScanCallback;
    
    public AdapterBleService(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
    }
    
    @Override
    public boolean startScanning(Context context, Collection<String> uuids, BleServiceCallback callback) {
        return startScanning(context, callback);
    }

    @Override
    public void stopScanning(Context context) {
        // Without permission or with Bluetooth off, no stop is attempted and the callbacks stay
        // stored.
        if (!isLocationAuthorized(context)) {
            InstrumentInjector.log_e(TAG, "Access to Location is not authorized");
            return;
        }
        if (!isEnabled()) {
            return;
        }
        
        if (bluetoothAdapter != null) {
            try {
                // Stopping does not clear either field, so a later stop retries the same callback.
                if (localScanCallback != null) {
                    bluetoothAdapter.stopLeScan(localScanCallback);
                } else if (globalScanCallback != null) {
                    bluetoothAdapter.stopLeScan(globalScanCallback);
                }
            } catch (Throwable t) {
                InstrumentInjector.log_e(TAG, "Error stopping BLE scan", t);
            }
        }
    }

    @Override
    public boolean startScanning(Context context, BleServiceCallback callback) {
        if (!isLocationAuthorized(context)) {
            InstrumentInjector.log_e(TAG, "Access to Location is not authorized");
            return false;
        }
        
        // Runs before the stored callbacks are replaced, since afterwards the old callback could
        // no longer be passed to stopLeScan.
        stopScanning(context);
        
        if (!isEnabled()) {
            return false;
        }
        
        // A null result from BleUtils, or a null callback, drops the advertisement silently.
        localScanCallback = (device, rssi, scanRecord) -> {
            BleData bleData = BleUtils.extractBleData(device, scanRecord, rssi);

            if ((bleData != null) && (callback != null)) {
                callback.onScanResult(bleData);
            }
        };
        globalScanCallback = localScanCallback;

        // A second lookup covers a constructor call that got no adapter.
        if (bluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

            if (bluetoothManager != null) {
                bluetoothAdapter = bluetoothManager.getAdapter();
            }
        }

        if (bluetoothAdapter == null) {
            return false;
        }
        
        try {
            // The adapter's own boolean is returned, and any Throwable becomes false.
            return bluetoothAdapter.startLeScan(localScanCallback);
        } catch (Throwable t) {
            InstrumentInjector.log_e(TAG, "Error starting BLE scan", t);
            return false;
        }
    }

    @Override
    public boolean startPassiveScanning(Context context, String publicKey,
                                        String[] uuids) {
        return false;
    }

    @Override
    public boolean stopPassiveScanning(Context context) {
        return false;
    }
}
