package configstore

import app.settings.SettingsStore
import kotlin.reflect.KClass
import prefs.Setting

/**
 * A named group of settings inside a parent store. The name is this group's prefix; reads, writes
 * and registrations go to the parent, so every setting is kept under its own key.
 */
abstract class ConfigProvider(override val parent: SettingsStore) : SettingsStore {

    abstract val name: String

    override fun getPrefix(): String = name

    override fun <T : Any> read(setting: Setting<T>, type: KClass<T>): T = parent.read(setting, type)

    override fun <T : Any> write(setting: Setting<T>, type: KClass<T>, value: T) = parent.write(setting, type, value)

    override fun <T : Any> register(setting: Setting<T>) = parent.register(setting)
}
