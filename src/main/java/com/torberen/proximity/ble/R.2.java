package com.torberen.proximity.ble;

/**
 * Resource class that allows the Proximity SDK to access resources in Host app
 */
public final class R {

    private R() {
    }
}
