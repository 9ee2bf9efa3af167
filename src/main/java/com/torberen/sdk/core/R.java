package com.torberen.sdk.core;

/**
 * Includes package resources for reference of resources
 */
public final class R {

    private R() {
        // Hide constructor
    }

    /**
     * Includes ssl_pin_public
     */
    public static final class raw {

        /**
         * ssl_pin_public
         */
        public static final int ssl_pin_public = 2131886084;

        private raw() {
            // Hide constructor
        }

    }

}
