/*
 * Installs a package bundled in the app's assets into the app's files directory, keyed by package
 * id and app version code. The asset is first copied to a temporary file. Native code performs the
 * install and reports whether a package id and version are already present; when it reports them
 * present, the copy is skipped.
 */
package com.talnelix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PackageManager
{
    /**
     * Reads the app's own versionCode from the system package manager, keeping 1 if the lookup
     * fails, and records it in the static field before installing.
     */
    public static void installPackage(Context context, String zplPackage, String packageId) throws IOException
    {
        int versionCode=1;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            versionCode=packageInfo.versionCode;
        } catch(android.content.pm.PackageManager.NameNotFoundException nnfe) {

        }

        PackageManager.versionCode=versionCode;
        installPackage(context, zplPackage, packageId, versionCode);
    }

    public static void installPackage(Context context, String zplPackage, String packageId, int versionCode) throws IOException
    {
        if(!isPackageInstalled(packageId, context.getFilesDir().getAbsolutePath(), versionCode))
        {
            // The temp file has a fixed name in the files directory, so an earlier file of that
            // name is overwritten. It is deleted once performInstall returns.
            File tempFile = new File(context.getFilesDir().getAbsoluteFile() + "/insttmpfile");

            // openFd throws IOException when the asset cannot be opened, and the exception
            // propagates to the caller.
            AssetFileDescriptor assetFD = context.getAssets().openFd(zplPackage);

            if (assetFD != null) {

                byte[] buffer = new byte[1024];
                int len = -1;

                // Nested finally blocks close the output stream, input stream and descriptor in
                // reverse order of opening, even if a read or write throws.
                try {
                    FileInputStream fis = assetFD.createInputStream();
                    try {
                        FileOutputStream fos = new FileOutputStream(tempFile);
                        try {
                            while (-1 != (len = fis.read(buffer))) {
                                fos.write(buffer, 0, len);
                            }
                        } finally {
                            fos.close();
                        }
                    } finally {
                        fis.close();
                    }
                } finally {
                    assetFD.close();
                }

                performInstall(tempFile.getAbsolutePath(), context.getFilesDir().getAbsolutePath(), packageId, versionCode);

                tempFile.delete();
            }
        }
    }

    public static native boolean isPackageInstalled(String packageId, String packagePath, int versionCode);
    public static native void performInstall(String packageFilename, String packagePath, String packageId, int versionCode);
    public static native void removeEntryFromPackageList(String packagePath, String packageId);

    /**
     * Set only by the three-argument installPackage; calls to the four-argument overload leave it
     * unchanged. It starts at 1.
     */
    public static int versionCode=1;
}
