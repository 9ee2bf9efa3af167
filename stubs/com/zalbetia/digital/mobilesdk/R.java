// Stands in for the feedback SDK's resource class (com.zalbetia.digital.mobilesdk, not served by any
// registry): the one string the app reads from it, backed by an app resource.
package com.zalbetia.digital.mobilesdk;

public final class R {
    public static final class string {
        public static int close = nz.co.ixletro.android.pickup.R.string.feedback_sdk_close;
    }
}
