/*
 * Caches the app's PackageInfo once in a static field; both accessors synchronize on the class, so
 * initialization and reads do not interleave.
 */
package cydania;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fullstory.util.Log;

public class PackageInfoHolder {
    private static PackageInfo packageInfo;

    public static int getVersionCode(PackageInfo info) {
        return info.versionCode;
    }

    public static synchronized PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public static synchronized PackageInfo initPackageInfo(Context context) {
        // A second call after a successful lookup throws. If the first lookup failed, the field
        // stays null, so a later call can try again.
        if (packageInfo != null) {
            Log.e("Package info already initialized");
            throw new RuntimeException("Package info already initialized");
        }
        try {
            // Lookup errors are only logged, and the method then returns null.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable th) {
            Log.e("Unable to initialize package info", th);
        }
        return packageInfo;
    }
}
