package com.torberen.cnc.sdk;

/**
 * Resource class that allows the CnC SDK to access resources in Host app
 */
public final class R {

    private R() {
    }

    /**
     * Class holding the string resources.
     */
    public final static class string {
        private string(){}

        /**
         * Id of string resource for app name
         */
        public final static int app_name = 0x7f120038;
    }

    /**
     * Class holding the mipmap drawable resource ids
     */
    public final static class mipmap {
        private mipmap(){}

        /**
         * Id of the Host app logo.
         */
        public static final int ic_launcher = 0x7f0f0000;
    }
}
