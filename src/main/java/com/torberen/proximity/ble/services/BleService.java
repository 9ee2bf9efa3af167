/*
 * Contract for BLE scanning backends: callback scans with optional UUID filters, passive scans
 * keyed by a public key and UUIDs, and checks for LE support, Bluetooth state and location
 * permission.
 */
package com.torberen.proximity.ble.services;

import android.content.Context;

import java.util.Collection;

public interface BleService {
    boolean startScanning(Context context, BleServiceCallback bleServiceCallback);

    boolean startScanning(Context context, Collection<String> uuids, BleServiceCallback callback);

    void stopScanning(Context context);

    boolean startPassiveScanning(Context context, String publicKey, String[] uuids);

    boolean stopPassiveScanning(Context context);

    boolean hasBleSupport(Context context);

    boolean isEnabled();

    boolean isLocationAuthorized(Context context);
}
