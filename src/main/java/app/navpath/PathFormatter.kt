package app.navpath

import app.settings.SettingsStore

/**
 * Skips null prefixes at any level, so a parent without a prefix adds no extra " - " to the
 * result.
 */
object PathFormatter {

    /**
     * Returns the [SettingsStore.prefix] of this store joined with the prefixes of its parents,
     * separated by " - ". The root store itself adds nothing to the result.
     *
     * For example, for a [SettingsStore] with `prefix` = "General" whose parent has
     * `prefix` = "Settings" and is a direct child of the root store, the result is "Settings - General".
     *
     * If a [SettingsStore] is the top-level (=root) store, this function will return `null`.
     */
    @JvmStatic
    fun SettingsStore.joinHierarchyName(): String? {
        val parent = parent
        return when {
            parent == null -> null
            // A parent that is the root yields null here, so this store's own prefix starts the
            // name and may itself be null.
            parent.joinHierarchyName() == null -> prefix
            prefix == null -> parent.joinHierarchyName()
            else -> "${parent.joinHierarchyName()} - $prefix"
        }
    }
}
