package configstore

import app.settings.MutableSettings
import app.settings.SettingsSnapshot
import app.settings.SettingsStore
import kotlin.reflect.KClass
import prefs.Setting

/**
 * Root store of the remote config settings. A setting reads the value stored in preferences first
 * (a local override), then the first source that holds its key, then its own default. A value
 * that does not parse as the setting's type counts as absent. Writes go to preferences.
 */
open class RemoteConfigStore(
    private val sources: List<SettingsSnapshot>,
    private val preferences: MutableSettings,
) : SettingsStore {

    override val parent: SettingsStore? = null

    val settings = mutableListOf<Setting<*>>()

    override fun getPrefix(): String = ""

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> read(setting: Setting<T>, type: KClass<T>): T {
        val values = listOf<SettingsSnapshot>(preferences) + sources
        val parsed = values.firstNotNullOfOrNull { source -> source.all[setting.name]?.toString()?.let { value ->
            when (type) {
                String::class -> value
                Boolean::class -> value.toBooleanStrictOrNull()
                Int::class -> value.toIntOrNull()
                Long::class -> value.toLongOrNull()
                Float::class -> value.toFloatOrNull()
                Double::class -> value.toDoubleOrNull()
                else -> null
            }
        } }
        return parsed as T? ?: setting.defaultValue
    }

    override fun <T : Any> write(setting: Setting<T>, type: KClass<T>, value: T) {
        preferences.put(setting.name, value.toString())
    }

    override fun <T : Any> register(setting: Setting<T>) {
        settings.add(setting)
    }
}
