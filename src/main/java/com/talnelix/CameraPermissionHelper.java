/*
 * Static camera-permission helpers. One checks whether the permission is granted. The other, when
 * it is not, starts PermissionsActivity with a title and description fetched from string resources
 * by name, plus the permission to ask for.
 */
package com.talnelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import permissions.PermissionChecker;

public class CameraPermissionHelper {
    public static boolean hasPermission(Context context) {
        return (PermissionChecker.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns true only when the permission is already held. Otherwise it launches the prompt and
     * returns false at once, so the caller learns the outcome only by checking again later.
     */
    public static boolean requestPermission(Context context, Activity activity) {
        if (hasPermission(context))
            return true;

        String packageName = context.getPackageName();
        Resources res = context.getResources();
        int titleId = res.getIdentifier("erCameraPermissionRequired", "string", packageName);
        int descId = res.getIdentifier("erCameraPermissionDetail", "string", packageName);

        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra("title", res.getString(titleId));
        intent.putExtra("description", res.getString(descId));
        intent.putExtra("permission", android.Manifest.permission.CAMERA);
        activity.startActivity(intent);

        return false;
    }
}
