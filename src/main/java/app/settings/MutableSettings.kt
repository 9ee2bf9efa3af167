/*
 * Adds putting string values and removing keys to the snapshot view.
 */
package app.settings

interface MutableSettings : SettingsSnapshot {
    fun put(
        key: String,
        value: String,
    )

    fun remove(key: String)
}
