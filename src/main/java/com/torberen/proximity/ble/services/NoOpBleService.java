/*
 * A BleService that does nothing: each scanning method and isEnabled log an error under the
 * AbstractBleService tag and return false, or return nothing. hasBleSupport and
 * isLocationAuthorized are inherited unchanged, so they still report the device's real state. No
 * constructor here sets bluetoothAdapter, so it stays null.
 */
package com.torberen.proximity.ble.services;

import android.content.Context;

import com.fullstory.instrumentation.InstrumentInjector;

import java.util.Collection;

class NoOpBleService extends AbstractBleService {

    public NoOpBleService() {}

    @Override
    public boolean startScanning(Context context, BleServiceCallback bleServiceCallback) {
        InstrumentInjector.log_e("AbstractBleService", "startScanning not implemented");
        return false;
    }

    @Override
    public boolean startPassiveScanning(Context context, String publicKey, String[] uuids) {
        InstrumentInjector.log_e("AbstractBleService", "startPassiveScanning not implemented");
        return false;
    }

    @Override
    public boolean stopPassiveScanning(Context context) {
        InstrumentInjector.log_e("AbstractBleService", "stopPassiveScanning not implemented");
        return false;
    }

    /**
     * Overrides the inherited adapter check, so this service reports Bluetooth as off even when it
     * is on.
     */
    @Override
    public boolean isEnabled() {
        InstrumentInjector.log_e("AbstractBleService", "isEnabled not implemented");
        return false;
    }

    @Override
    public void stopScanning(Context context) {
        InstrumentInjector.log_e("AbstractBleService", "stopScanning not implemented");
    }

    @Override
    public boolean startScanning(Context context, Collection<String> uuids, BleServiceCallback bleServiceCallback) {
        InstrumentInjector.log_e("AbstractBleService", "startScanning not implemented");
        return false;
    }
}
