/*
 * Acts as the remote config store. It is built from a single ConfigSource and a ConfigPreferences
 * on the given context, then passes itself as parent to each provider it creates, so the settings
 * they declare resolve through this store. It also holds its own refurbishment setting, which
 * isUnderRefurbishment reads.
 */
package app.remoteconfig

import android.content.Context
import app.settings.SettingFactory
import configstore.RemoteConfigStore
import prefs.ConfigPreferences
import flags.FlagConfig
import sources.ConfigSource

/**
 * Provider of the ids of stores under refurbishment and of the other config providers.
 */
class RefurbishedStoresProvider(context: Context) : RemoteConfigStore(
    listOf(ConfigSource()),
    ConfigPreferences(context)
), fj.a_2 {

    /**
     * isUnderRefurbishment parses this as comma-separated ids, for example "12, 34", and the
     * default is empty.
     */
    private val storesUnderRefurbishment: String by SettingFactory(
        "stores_under_refurb",
        "",
        { property ->
            FlagConfig(
                "Stores undergoing refurbishment",
                null,
                "JSON list of Store Ids for Stores undergoing refurbishment",
                property,
                this
            )
        },
        String::class
    )

    /**
     * Providers are constructed in declaration order during initialization, after the setting
     * above, and each receives this store as its parent.
     */
    val productLocatorProvider = ProductLocatorProvider(this)

    val homeTilesProvider = HomeTilesProvider(this)

    val settingsProvider = EmbeddedWebShopConfig(this)

    val cdxLogoProvider = CdxLogoConfigProvider(this)

    val bannerProvider = FeatureFlags(this)

    val ordersProvider = OrdersConfigProvider(this)

    val forceUpdateProvider = ForceUpdateConfigProvider(this)

    val akamaiProvider = AkamaiConfigProvider(this)

    val fullStoryProvider = FullStorySamplingProvider(this)

    val appMaintenanceProvider = AppMaintenanceConfigProvider(this)

    val direct2Boot = Direct2BootConfigProvider(this)

    val sessionProvider = HomeOidcConfig(this)

    /**
     * Splitting "12, 34" gives "12" and " 34", which are trimmed to "12" and "34", so "34"
     * matches. A null storeId never matches, because the list holds only strings.
     */
    fun isUnderRefurbishment(storeId: String?): Boolean =
        storesUnderRefurbishment.split(",").map { it.trim() }.contains(storeId)
}
