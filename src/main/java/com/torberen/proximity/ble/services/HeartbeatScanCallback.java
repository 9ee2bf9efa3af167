/*
 * Adapts scan results to a BleHeartbeat: each BleData is passed, together with the stored
 * heartbeat, readings helper and seen-data set, to the static BleHeartbeat.handleFoundBleData.
 */
package com.torberen.proximity.ble.services;

import com.torberen.proximity.ble.BleData;
import com.torberen.proximity.ble.utils.BleReadingsUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public final class HeartbeatScanCallback implements BleServiceCallback {
    public final BleHeartbeat heartbeat;
    public final BleReadingsUtils readingsUtils;
    /**
     * Raw Set holding the LinkedHashSet given to the constructor, shared by every result this
     * callback forwards.
     */
    public final Set seenData;

    public HeartbeatScanCallback(BleHeartbeat bleHeartbeat, BleReadingsUtils bleReadingsUtils, LinkedHashSet linkedHashSet) {
        this.heartbeat = bleHeartbeat;
        this.readingsUtils = bleReadingsUtils;
        this.seenData = linkedHashSet;
    }

    @Override
    public final void onScanResult(BleData it) {
        BleHeartbeat.handleFoundBleData(this.heartbeat, this.readingsUtils, this.seenData, it);
    }
}
