/*
 * Acts as the scanner callback for one ad hoc scan, created by scanOnce and passed to
 * startScanning. Each reported beacon goes to BleManager.handleScanResult together with this
 * scan's result set, readings, context and requestor, where it is filtered, recorded and broadcast
 * on first sighting.
 */
package com.torberen.proximity.ble;

import android.content.Context;

import com.torberen.proximity.ble.services.BleServiceCallback;
import com.torberen.proximity.ble.utils.BleReadingsUtils;

import java.util.HashSet;
import java.util.Set;

public final class ScanResultListener implements BleServiceCallback {
    public final Context context;
    public final BleManager manager;
    public final BleReadingsUtils readings;
    public final Set scanResults;
    public final String requestorPackage;

    public ScanResultListener(BleManager _manager, HashSet _scanResults, BleReadingsUtils _readings, Context _context, String _requestorPackage) {
        this.manager = _manager;
        this.scanResults = _scanResults;
        this.readings = _readings;
        this.context = _context;
        this.requestorPackage = _requestorPackage;
    }

    @Override
    public final void onScanResult(BleData data) {
        // The data value can be null; processScanResult ignores null data and also anything that
        // arrives after the scan has been finished.
        BleManager.handleScanResult(this.manager, this.scanResults, this.readings, this.context, this.requestorPackage, data);
    }
}
