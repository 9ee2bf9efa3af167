/*
 * Exposes the stored entries as one LinkedHashMap whose key and value types are left open.
 */
package app.settings

interface SettingsSnapshot {
    val all: LinkedHashMap<*, *>
}
