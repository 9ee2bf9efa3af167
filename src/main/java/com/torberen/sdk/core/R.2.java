package com.torberen.sdk.core;

public final class R {
    private R() {
    }

    public static final class raw {
        private raw() {
        }

        public static final int ssl_pin_public;

        static {
            ssl_pin_public = 2131820548;
        }
    }
}
