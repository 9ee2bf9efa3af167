/*
 * Routes every get and set of one Setting through the owning SettingsStore, passing the factory's
 * KClass so the store knows the value type.
 */
package app.settings

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import prefs.Setting

class SettingDelegate<T : Any>(
    val factory: SettingFactory<T>,
    val setting: Setting<T>,
) : ReadWriteProperty<SettingsStore, T> {
    override fun getValue(
        thisRef: SettingsStore,
        property: KProperty<*>,
    ): T {
        return thisRef.read<T>(setting, factory.type)
    }

    override fun setValue(
        thisRef: SettingsStore,
        property: KProperty<*>,
        value: T,
    ) {
        thisRef.write<T>(setting, factory.type, value)
    }
}
