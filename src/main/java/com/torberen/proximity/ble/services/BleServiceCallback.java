/*
 * Receives the parsed BleData from a scan, one call per result.
 */
package com.torberen.proximity.ble.services;

import com.torberen.proximity.ble.BleData;

public interface BleServiceCallback {
    void onScanResult(BleData bleData);
}
