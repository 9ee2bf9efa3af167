/*
 * Combines a global on/off switch for the product locator map with a JSON deny list of store ids,
 * both held as delegated settings. isEnabledForStore uses them to answer whether a given store
 * shows the map.
 */
package app.remoteconfig

import app.settings.SettingFactory
import app.settings.SettingsStore
import com.google.gson.Gson
import configstore.ConfigProvider
import flags.FlagConfig

/**
 * Provider of Product Locator settings.
 */
class ProductLocatorProvider(parent: SettingsStore) : ConfigProvider(parent) {

    override val name = "Product Locator"

    /**
     * When this is false, isEnabledForStore returns false without parsing the deny list, because
     * && short-circuits.
     */
    private val productLocatorMapEnabled: Boolean by SettingFactory(
        "product_locator_map_enabled",
        false,
        { property ->
            FlagConfig(
                "Product Locator map enabled",
                null,
                "Product Locator map enabled",
                property,
                this
            )
        },
        Boolean::class
    )

    /**
     * Stored as a JSON array string, for example ["101","205"], and parsed with a new Gson only
     * when isEnabledForStore needs it. With that value, store "205" gets false even while the map
     * is enabled.
     */
    private val poorPlisDataStores: String by SettingFactory(
        "poor_plis_data_stores",
        "[]",
        { property ->
            FlagConfig(
                "Poor PLIS Data Stores",
                null,
                "Black list of store ids that have bad quality PLIS data",
                property,
                this
            )
        },
        String::class
    )

    /**
     * The map shows for a store when it is enabled and the store is not listed for poor data.
     */
    fun isEnabledForStore(storeId: String): Boolean =
        productLocatorMapEnabled && storeId !in Gson().fromJson(poorPlisDataStores, Array<String>::class.java)
}
