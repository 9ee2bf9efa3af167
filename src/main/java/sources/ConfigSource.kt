package sources

import app.settings.SettingsSnapshot
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The values of Firebase Remote Config by key: the activated ones, else the in-app defaults.
 */
class ConfigSource : SettingsSnapshot {

    override val all: LinkedHashMap<*, *>
        get() = FirebaseRemoteConfig.getInstance().let { remoteConfig ->
            remoteConfig.getKeysByPrefix("").associateWithTo(LinkedHashMap()) { remoteConfig.getString(it) }
        }
}
