/*
 * Sets a scan settings builder to report every matching advertisement and returns it for chaining.
 */
package com.torberen.proximity.ble.services;

import android.bluetooth.le.ScanSettings;

public final class ScanSettingsHelper {
    public static ScanSettings.Builder withCallbackType(ScanSettings.Builder builder) {
        return builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
    }
}
