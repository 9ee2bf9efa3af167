/*
 * Carries one beacon sighting between the scanner, the UUID filter and the broadcasts. uuid, major
 * and minor identify the beacon, while rssi and txPower are mutable signal values left out of
 * equals and hashCode, so repeat sightings of one beacon compare equal. It is Serializable so it
 * can travel in broadcast Intent extras.
 */
package com.torberen.proximity.ble;

import java.io.Serializable;

public class BleData implements Serializable {
    public final String bluetoothAddress;
    public final int major;
    public final int minor;
    public int rssi;
    public int txPower;
    public final String uuid;

    public BleData(String uuid, String bluetoothAddress, int major, int minor, int txPower, int rssi) {
        // A null or empty uuid becomes null and any other is uppercased, so it matches the
        // uppercased filter strings that BleManager keeps.
        this.uuid = isEmpty(uuid) ? null : uuid.toUpperCase();
        this.bluetoothAddress = bluetoothAddress;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
    }

    private static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof BleData)) {
            return false;
        }
        BleData bleData = (BleData) obj;
        return (this.uuid == null ? bleData.uuid == null : this.uuid.equalsIgnoreCase(bleData.uuid)) && this.major == bleData.major && this.minor == bleData.minor;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // This stays consistent with the case-insensitive equals because uuid is already
        // uppercased; for example, "ABC", 1, 2 hashes the string "ABC|1|2", and a null uuid gives
        // "null|1|2".
        return (this.uuid + "|" + this.major + "|" + this.minor).hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = new StringBuilder("BleData{uuid='");
        builder.append(this.uuid);
        builder.append("', major=");
        builder.append(this.major);
        builder.append(", minor=");
        builder.append(this.minor);
        builder.append(", txPower=");
        builder.append(this.txPower);
        builder.append(", rssi=");
        return builder.append(this.rssi).append('}').toString();
    }
}
