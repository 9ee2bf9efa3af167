package com.torberen.cnc.sdk;

public final class R {
    private R() {}

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131951673;

        private string() {}
    }
}
