/*
 * Runs when a SettingsStore property is delegated to a factory: it builds a Setting, registers it
 * with that store and returns the delegate that reads and writes it.
 */
package app.settings

import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import prefs.Setting
import prefs.SettingOptions

class SettingFactory<T : Any>(
    val name: String?,
    val defaultValue: T?,
    val optionsProvider: ((KProperty<*>) -> SettingOptions)?,
    val type: KClass<T>,
) {
    operator fun provideDelegate(
        thisRef: SettingsStore,
        property: KProperty<*>,
    ): SettingDelegate<T> {
        // An explicit name wins; with a null name, a property called theme gets the key theme.
        val settingName = name ?: property.name
        // Without an explicit default, fall back to the zero value of the supported type
        val value =
            defaultValue ?: (
                when (type) {
                    String::class -> ""
                    Boolean::class -> false
                    Int::class -> 0
                    Long::class -> 0L
                    Float::class -> 0f
                    Double::class -> 0.0
                    else -> throw IllegalArgumentException("Unsupported type $type")
                } as T
            )
        // The provider receives the property being delegated; without a provider the options are
        // empty.
        val options = optionsProvider?.invoke(property) ?: EmptyOptions()
        val setting = Setting(settingName, value, options)
        // Registration happens once per delegated property, before the delegate can serve any
        // read.
        thisRef.register(setting)
        return SettingDelegate(this, setting)
    }
}
