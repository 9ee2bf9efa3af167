package devswitch

import android.content.Context
import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch

/**
 * Keeps the developer switches in their own preferences file, one boolean under each switch's
 * key, so they outlive the process; a switch never set reads as off.
 */
class DevSwitchManager(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun isEnabled(devSwitch: DevSwitch): Boolean = preferences.getBoolean(devSwitch.key, false)

    fun setEnabled(devSwitch: DevSwitch, enabled: Boolean) {
        preferences.edit().putBoolean(devSwitch.key, enabled).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "dev_switches"
    }
}
