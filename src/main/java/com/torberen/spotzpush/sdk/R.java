package com.torberen.spotzpush.sdk;

/**
 * Includes package resources for reference of resources
 */
public final class R {

    private R() {
        // Hide constructor
    }

    public static final class drawable {

        public static final int localz_logo = 2131231195;

        private drawable() {
            // Hide constructor
        }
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
