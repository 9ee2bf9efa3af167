/*
 * Parses a raw BLE scan record into a BleData and estimates distance from a transmit-power and
 * RSSI pair. The 16-byte identifier is turned into text through bytesToHex. The public methods
 * hold no state and do not call each other.
 */
package com.torberen.proximity.ble.utils;

import android.bluetooth.BluetoothDevice;

import com.torberen.proximity.ble.BleData;

public class BleUtils {

    private final static char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

    /**
     * Each byte becomes two lower-case hex digits, high nibble first, so the result is twice the
     * input length; the & 0xFF keeps negative bytes from giving a negative index.
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }

        return new String(hexChars);
    }

    public static float calculateDistance(int txPower, int rssi) {
        float distance = Float.MAX_VALUE;

        // A txPower of 0 would divide by zero, so the result stays Float.MAX_VALUE. Example:
        // txPower -59 and rssi -50 give a ratio of about 0.847, below 1, so the distance is
        // 0.847^10, about 0.19.
        if (txPower != 0) {
            double ratio = rssi * 1.0 / txPower;
            if (ratio < 1.0) {
                distance = (float) Math.pow(ratio, 10);
            } else {
                double accuracy = 0.89976 * Math.pow(ratio, 7.7095) + 0.111;
                distance = (float) accuracy;
            }
        }

        return distance;
    }

    /**
     * Extracts {@link BleData} from provided scan record and signal strength.
     *
     * @param device     the device to be extracted
     * @param scanRecord the scan record byte array
     * @param rssi       the signal strength
     * @return {@link BleData} object
     */
    public static BleData extractBleData(BluetoothDevice device, byte[] scanRecord, int rssi) {
        if (scanRecord == null) {
            return null;
        }

        // The signature is searched at offsets 2 through 5, and bytes startByte to startByte+3
        // must exist or the loop stops.
        int startByte = 2;

        do {
            if (startByte + 3 >= scanRecord.length) {
                break;
            }

            // This branch also needs startByte+24 inside the array, because that is the last byte
            // it reads.
            if (startByte + 24 < scanRecord.length &&
                    ((scanRecord[startByte + 2] & 0xff) == 0x02) && ((scanRecord[startByte + 3] & 0xff) == 0x15)) {
                // iBeacon advertisement
                byte[] bytes = new byte[16];
                System.arraycopy(scanRecord, startByte + 4, bytes, 0, 16);

                String s = bytesToHex(bytes);

                // The 32 hex digits are grouped 8-4-4-4-12 with hyphens.
                String UUID =
                        s.substring(0, 8) + "-" +
                                s.substring(8, 12) + "-" +
                                s.substring(12, 16) + "-" +
                                s.substring(16, 20) + "-" +
                                s.substring(20, 32);

                // Major and minor are read big-endian, so bytes 0x01 0x02 give 258; txPower keeps
                // the byte's sign because it is not masked.
                int major = (scanRecord[startByte + 20] & 0xff) * 0x100 + (scanRecord[startByte + 21] & 0xff);
                int minor = (scanRecord[startByte + 22] & 0xff) * 0x100 + (scanRecord[startByte + 23] & 0xff);
                byte txPower = scanRecord[startByte + 24];

                String address = device != null ? device.getAddress() : null;
                return new BleData(UUID, address, major, minor, txPower, rssi);
            } else if (((scanRecord[startByte] & 0xff) == 0x2d) &&
                    ((scanRecord[startByte + 1] & 0xff) == 0x24) &&
                    ((scanRecord[startByte + 2] & 0xff) == 0xbf) &&
                    ((scanRecord[startByte + 3] & 0xff) == 0x16)) {

                // A match on either of these patterns ends the search with null without trying
                // later offsets.
                return null;

            } else if (((scanRecord[startByte] & 0xff) == 0xad) &&
                    ((scanRecord[startByte + 1] & 0xff) == 0x77) &&
                    ((scanRecord[startByte + 2] & 0xff) == 0x00) &&
                    ((scanRecord[startByte + 3] & 0xff) == 0xc6)) {
                return null;

            }
            startByte++;
        }
        while (startByte <= 5);

        return null;
    }
}
