/*
 * Static entry point that loads the native engine libraries and installs bundled base packages
 * once per process. It then passes folder, locale, package and token data to the native side once,
 * and host data on every prepare call. initialize must run before prepare and before the
 * context-based getters, because they read mContext, which stays null until then. Both one-time
 * steps are guarded by static flags, so repeated prepare calls only repeat setHostAppData.
 */
package com.talnelix;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * <code>SceneGraph</code> is a static class whose job is to set up the SceneGraph engine, paving the
 * way for UIs to be created using the lower-level class.
 */
public class SceneGraph {

    /**
     * Process-wide context kept from the first initialize call; later calls do not replace it.
     */
    private static Context mContext;
    private static boolean mHasInitialized = false;
    private static boolean mHasPrepared = false;
    private static String mUserAgent = null;

    public static long generateUid() {
        long timeNow = System.currentTimeMillis();
        long timeOnBoot = SystemClock.elapsedRealtime();

        // Time since boot goes into the upper bits and wall-clock milliseconds are added beneath,
        // and masking with ~0L leaves each value unchanged. For example, boot time 5 and wall time
        // 1000 give 5 * 4294967296 + 1000 = 21474837480.
        return ((timeOnBoot & ~0L) << 32) + (~0L & timeNow);
    }

    public static Context getAppContext() {
        return mContext;
    }

    public static String getPackageVersion() {
        try {
            // versionCode is returned as decimal text; an unknown package name yields an empty
            // string rather than an exception.
            return Integer.toString(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).versionCode);
        } catch (android.content.pm.PackageManager.NameNotFoundException ex) {
            return "";
        }
    }

    public static String getPackageVersionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException ex) {
            return "";
        }
    }

    /**
     * The commit identifier reported by the native SceneGraph API
     * @return the commit identifier of the native library
     */
    public static String getSceneGraphApiCommit() {
        return nativeGetSceneGraphApiCommit();
    }

    /**
     * The version number reported by the native SceneGraph API
     * @return the version number of the native library
     */
    public static int getSceneGraphApiVersion() {
        return nativeGetSceneGraphApiVersion();
    }

    public static String getUIPackagesDirectory() {
        final File file = mContext.getFilesDir();
        return file.getAbsolutePath();
    }

    public static boolean hasInitialized() {
        return mHasInitialized;
    }

    public static void initialize(Context ctx, String packName) {
        // The flag is set before loading and installing, so a later call skips both steps even if
        // this one threw partway through.
        if (!mHasInitialized) {
            mHasInitialized = true;
            mContext = ctx;
            loadLibraries();
            installBasePackages();
        }
    }

    private static void installBasePackages() {
        // Each package has its own try, so one failure does not skip the rest; the first three log
        // the stack trace and the last two are dropped silently.
        try {
            PackageManager.installPackage(mContext, "primitives.mp3", "primitives");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            PackageManager.installPackage(mContext, "ui.mp3", "ui");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            PackageManager.installPackage(mContext, "js.mp3", "js");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            PackageManager.installPackage(mContext, "preload.mp3", "preload");
        } catch (IOException e) {
        }

        try {
            PackageManager.installPackage(mContext, "contentstorepreload.mp3", "contentstorepreload");
        } catch (IOException e) {
        }
    }

    private static void loadLibraries() {
        // The shared C++ runtime is loaded first so the libraries after it can resolve against it.
        System.loadLibrary("c++_shared");
        System.loadLibrary("arcore_sdk_c");
        System.loadLibrary("scenegraph");
    }

    public static void prepare(Context ctx, String userAgent, String dataString, String authtoken) {
        if (!mHasPrepared) {
            mHasPrepared = true;

            // One directory serves as the packages, library and cache folder for the native init.
            final String pkgidDir = getUIPackagesDirectory();

            // Locale and language are lower-cased with Locale.US so the result does not depend on
            // the device's own case rules; for example en_GB becomes en_gb with language en.
            initWithoutContext(pkgidDir, pkgidDir, pkgidDir, ctx.getResources().getConfiguration().locale.toString().toLowerCase(Locale.US),
                    ctx.getResources().getConfiguration().locale.getLanguage().toLowerCase(Locale.US), ctx.getPackageName(), authtoken, ctx,
                    useCamera2());
        }

        // Runs on every call, outside the once-only guard, so host data can be updated after the
        // engine is prepared.
        setHostAppData(dataString);
    }

    /**
     * At API 23, the Camera2 API is enabled.
     */
    public static boolean useCamera2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Initialize the native SceneGraph engine.
     */
    private static native void initWithoutContext(String packagesFolder, String libFolder, String cacheFolder,
                                         String locale, String language, String packId, String appName, Context context,
                                         boolean enableUseCamera2);

    private static native String nativeGetSceneGraphApiCommit();

    private static native int nativeGetSceneGraphApiVersion();

    private static native boolean nativeSupportsNEON();

    private static native void setHostAppData(String dataString);
}
