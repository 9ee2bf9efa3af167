/*
 * Unchecked exception that only passes its detail message to RuntimeException.
 */
package com.torberen.proximity.ble.exceptions;

public class DeviceNotSupportedException extends RuntimeException {
    public DeviceNotSupportedException(String detailMessage) {
        super(detailMessage);
    }
}
