package com.torberen.proximity.ble;

public final class R {
    private R() {
    }
}
