package prefs

/**
 * One stored setting: its key, the value it has until one is stored, and how it is described.
 */
class Setting<T : Any>(
    val name: String,
    val defaultValue: T,
    val options: SettingOptions,
)
