/*
 * Holds everything one ad hoc scan needs to end it and is scheduled by scanOnce to run after the
 * scan duration. When it runs, it passes its state to BleManager.finishScan, which stops the
 * scanner, recalculates the readings and broadcasts the results. Its result set and readings are
 * the same objects that this scan's ScanResultListener fills.
 */
package com.torberen.proximity.ble;

import android.content.Context;

import com.torberen.proximity.ble.services.BleService;
import com.torberen.proximity.ble.utils.BleReadingsUtils;

import java.util.HashSet;
import java.util.Set;

public final class ScanFinishTask implements Runnable {
    public final Context context;
    public final BleManager manager;
    public final BleReadingsUtils readings;
    public final String requestorPackage;
    /**
     * This is the same set that the scan's listener adds to, and completeScan locks it before
     * clearing the scanning flag.
     */
    public final Set scanResults;
    public final BleService service;

    public ScanFinishTask(BleManager _manager, BleService _service, Context _context, BleReadingsUtils _readings, HashSet _scanResults, String _requestorPackage) {
        this.manager = _manager;
        this.service = _service;
        this.context = _context;
        this.readings = _readings;
        this.scanResults = _scanResults;
        this.requestorPackage = _requestorPackage;
    }

    @Override
    public final void run() {
        BleManager.finishScan(this.manager, this.service, this.context, this.readings, this.scanResults, this.requestorPackage);
    }
}
