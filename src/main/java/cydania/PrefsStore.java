/*
 * Reads and writes single values in a named SharedPreferences file. Every public method opens the
 * file through openPrefs and prefixes the key via toKey, so a getter finds only what a matching
 * setter wrote. Setters treat null, and for strings also empty, as a request to remove the key.
 * Getters return null when the key is missing.
 */
package cydania;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    /**
     * Public and not final, so any code can reassign these names.
     */
    public static String startupPrefsName = "FS_STARTUP";
    public static String prefsName = "FS_PREFS";

    private static SharedPreferences openPrefs(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE; a name of "FS_PREFS" opens the file called <base
        // package>.FS_PREFS.
        return context.getSharedPreferences(context.getBasePackageName() + "." + name, 0);
    }

    public static String getString(Context context, String prefName, String key) {
        SharedPreferences prefs = openPrefs(context, prefName);
        if (prefs == null) {
            return null;
        }
        return prefs.getString(toKey(key), null);
    }

    private static String toKey(String key) {
        // A key "x" is stored as "fsx".
        return "fs" + key;
    }

    public static boolean putBoolean(Context context, String prefName, String key, Boolean value) {
        if (value == null) {
            return remove(context, prefName, key);
        }
        SharedPreferences.Editor editor = openEditor(context, prefName);
        if (editor != null) {
            editor.putBoolean(toKey(key), value.booleanValue());
            // commit writes synchronously, but its result is not checked, so true means only that
            // an editor was obtained.
            editor.commit();
            return true;
        }
        return false;
    }

    public static boolean putLong(Context context, String prefName, String key, Long value) {
        if (value == null) {
            return remove(context, prefName, key);
        }
        SharedPreferences.Editor editor = openEditor(context, prefName);
        if (editor != null) {
            editor.putLong(toKey(key), value.longValue());
            editor.commit();
            return true;
        }
        return false;
    }

    public static boolean putString(Context context, String prefName, String key, String value) {
        // An empty string is never stored; it removes the key, so getString later returns null
        // rather than an empty string.
        if (value == null || value.isEmpty()) {
            return remove(context, prefName, key);
        }
        SharedPreferences.Editor editor = openEditor(context, prefName);
        if (editor != null) {
            editor.putString(toKey(key), value);
            editor.commit();
            return true;
        }
        return false;
    }

    private static SharedPreferences.Editor openEditor(Context context, String prefName) {
        SharedPreferences prefs = openPrefs(context, prefName);
        if (prefs != null) {
            return prefs.edit();
        }
        return null;
    }

    public static Boolean getBoolean(Context context, String prefName, String key) {
        SharedPreferences prefs = openPrefs(context, prefName);
        if (prefs != null) {
            String prefKey = toKey(key);
            // contains is checked first, so a missing key gives null rather than the default
            // false, keeping an absent value distinct from a stored false.
            if (prefs.contains(prefKey)) {
                return Boolean.valueOf(prefs.getBoolean(prefKey, false));
            }
            return null;
        }
        return null;
    }

    public static Long getLong(Context context, String prefName, String key) {
        SharedPreferences prefs = openPrefs(context, prefName);
        if (prefs != null) {
            String prefKey = toKey(key);
            // Same presence check as getBoolean: an absent key gives null, not 0.
            if (prefs.contains(prefKey)) {
                return Long.valueOf(prefs.getLong(prefKey, 0L));
            }
            return null;
        }
        return null;
    }

    public static boolean remove(Context context, String prefName, String key) {
        SharedPreferences.Editor editor = openEditor(context, prefName);
        if (editor != null) {
            editor.remove(toKey(key));
            editor.commit();
            return true;
        }
        return false;
    }
}
