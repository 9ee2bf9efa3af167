package raldelio

import android.content.SharedPreferences
import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch

/**
 * Keeps the state of each [DevSwitch] in preferences; a switch never set is off.
 */
class DevSwitchManager(private val preferences: SharedPreferences) {

    fun isEnabled(devSwitch: DevSwitch): Boolean = preferences.getBoolean(devSwitch.key, false)

    fun setEnabled(devSwitch: DevSwitch, enabled: Boolean) {
        preferences.edit().putBoolean(devSwitch.key, enabled).apply()
    }
}
