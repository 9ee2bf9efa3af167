package com.torberen.selravik.sdk;

public final class R {
    private R() {
    }
}
