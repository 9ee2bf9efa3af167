/*
 * Shared base for the BLE services: a static factory that always returns a ScannerBleService, plus
 * the capability checks that subclasses inherit. hasBleSupport asks the package manager for the
 * Bluetooth LE feature and only then checks the device against a small table of name patterns with
 * SDK cutoffs. Both answers are cached in static fields, so the first call decides for the whole
 * process. isEnabled relies on the adapter field that subclass constructors fill in, and
 * isLocationAuthorized relies on the caller's context.
 */
package com.torberen.proximity.ble.services;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fullstory.instrumentation.InstrumentInjector;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractBleService implements BleService {
    private static final String TAG = "AbstractBleService";

    /**
     * Null until a subclass assigns it; isEnabled treats null as disabled.
     */
    public BluetoothAdapter bluetoothAdapter;

    /**
     * Null means not computed yet; once set, neither value is recomputed.
     */
    private static Boolean bleSupport = null;
    private static Boolean supportedDevice = null;

    /**
     * Each pattern is a regex matched against the whole lowercased string, and the number is the
     * highest SDK level still rejected: "samsung" at SDK 18 is unsupported, at 19 supported.
     */
    private static final Set<UnsupportedDevice> UNSUPPORTED_DEVICES =
            new HashSet<>(Arrays.asList(
                    new UnsupportedDevice("samsung", 18),
                    new UnsupportedDevice("asus.*t00j", 19)
            ));

    public static BleService getBleService(Context context) {
        return new ScannerBleService(context);
    }

    private boolean isSupportedDevice() {
        if (supportedDevice == null) {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer != null) {
                manufacturer = manufacturer.toLowerCase();
            }
            String model = Build.MODEL;
            if (model != null) {
                model = model.toLowerCase();
            }
            String brand = Build.BRAND;
            if (brand != null) {
                brand = brand.toLowerCase();
            }

            // The first matching entry decides. A model of "asus_t00j" matches the second pattern,
            // but a brand of just "asus" does not, because matches needs the whole string.
            for (UnsupportedDevice device : UNSUPPORTED_DEVICES) {
                if ((manufacturer != null && manufacturer.matches(device.namePattern))
                        || (model != null && model.matches(device.namePattern))
                        || (brand != null && brand.matches(device.namePattern))) {
                    supportedDevice = Build.VERSION.SDK_INT > device.sdkVersion;
                    break;
                }
            }

            // Nothing matched, so the device counts as supported.
            if (supportedDevice == null) {
                supportedDevice = true;
            }
        }
        return supportedDevice;
    }

    @Override
    public boolean hasBleSupport(Context context) {
        if (bleSupport == null) {
            bleSupport = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);

            // The device table is consulted only when the LE feature is present.
            if (bleSupport) {
                bleSupport = isSupportedDevice();
            }
        }
        return bleSupport;
    }

    @Override
    public boolean isEnabled() {
        boolean isEnabled = false;
        // Any Throwable from the adapter is logged and reported as disabled.
        try {
            isEnabled = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        } catch (Throwable t) {
            InstrumentInjector.log_e(TAG, "Error calling bluetoothAdapter.isEnabled()", t);
        }
        return isEnabled;
    }

    @Override
    public boolean isLocationAuthorized(Context context) {
        // A null context reports not authorized rather than throwing.
        if (context == null) {
            return false;
        }
        return context.checkPermission("android.permission.ACCESS_FINE_LOCATION",
                android.os.Process.myPid(), android.os.Process.myUid()) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public static class UnsupportedDevice {
        private String namePattern;
        private int sdkVersion;

        public UnsupportedDevice(String namePattern, int sdkVersion) {
            this.namePattern = namePattern;
            this.sdkVersion = sdkVersion;
        }
    }
}
