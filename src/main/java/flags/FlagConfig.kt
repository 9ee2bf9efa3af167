package flags

import app.settings.SettingsStore
import kotlin.reflect.KProperty
import prefs.SettingOptions

/**
 * Describes one remote config setting: its title, summary and description, the property that
 * holds it (key), and the group it belongs to.
 */
class FlagConfig(
    val title: String?,
    val summary: String?,
    val description: String?,
    val key: KProperty<*>,
    val parent: SettingsStore,
) : SettingOptions
