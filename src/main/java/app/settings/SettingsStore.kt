/*
 * Settings source with an optional parent store that reads and writes typed Setting values, each
 * registered through register.
 */
package app.settings

import kotlin.reflect.KClass
import prefs.Setting

interface SettingsStore {
    val parent: SettingsStore?

    fun getPrefix(): String

    fun <T : Any> read(
        setting: Setting<T>,
        type: KClass<T>,
    ): T

    fun <T : Any> write(
        setting: Setting<T>,
        type: KClass<T>,
        value: T,
    )

    fun <T : Any> register(setting: Setting<T>)
}
