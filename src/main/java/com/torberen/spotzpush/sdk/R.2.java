package com.torberen.spotzpush.sdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int localz_logo;

        static {
            localz_logo = 2131231105;
        }
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886136;
    }
}
