/*
 * Holds whether configuration changed and an optional refurbished-stores provider, where DEFAULT
 * means unchanged with no provider.
 */
package app.config

import app.remoteconfig.RefurbishedStoresProvider

data class ConfigState(
    val configChanged: Boolean,
    val refurbishedStoresProvider: RefurbishedStoresProvider?
) {
    companion object {
        val DEFAULT = ConfigState(configChanged = false, refurbishedStoresProvider = null)
    }
}
