package com.torberen.spotzpush.sdk.fcm;

public final class R {
    private R() {
        // Hide constructor
    }

    public static final class string {

        /**
         * App name
         */
        public static final int app_name = 2131951673;

        private string() {
            // Hide constructor
        }
    }
}
