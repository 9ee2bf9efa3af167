/*
 * Holds three String settings for the embedded web shop and turns one of them, a JSON list of
 * per-URL overrides, into typed WebShopUrlOverride objects. Each setting is a delegated property
 * built by SettingFactory from a stored name, a default, a type and a FlagConfig entry whose
 * parent is this group. getUrlOverrides parses that JSON with the class's Gson instance and keeps
 * the result for later calls.
 */
package app.remoteconfig

import configstore.ConfigProvider
import flags.FlagConfig
import app.settings.SettingFactory
import app.settings.SettingsStore
import com.google.gson.Gson
import nz.co.ixletro.clickcollect.common.data.model.WebShopUrlOverride

class EmbeddedWebShopConfig(
    parent: SettingsStore,
) : ConfigProvider(parent) {
    private val gson = Gson()
    /**
     * Null until the first successful parse, and only getUrlOverrides sets it.
     */
    private var urlOverridesCache: Array<WebShopUrlOverride>? = null

    /**
     * Only getUrlOverrides reads this in the code shown. The default is a two-entry JSON array, so
     * parsing the default yields two objects, and only the "/enter-password" entry has
     * showBackArrow true.
     */
    private val embeddedWebShopUrlOverrides by SettingFactory(
        name = "embedded_web_shop_url_overrides",
        defaultValue = """
            [
                {
                    "urlPattern":"/enter-email",
                    "title":"",
                    "showCartIcon":false,
                    "showBackArrow":false
                },
                {
                    "urlPattern":"/enter-password",
                    "title":"",
                    "showCartIcon":false,
                    "showBackArrow":true
                }
            ]
        """,
        optionsProvider = {
            FlagConfig(
                title = "Embedded Shopping Website url overrides",
                null,
                description = "Embedded website configuration based on URL matching. This will override titles and cartIcon visibility.",
                key = it,
                parent = this,
            )
        },
        String::class,
    )

    /**
     * The default "[]" is stored as a plain String, and nothing in this class parses it.
     */
    val embeddedWebGoToRootUrl by SettingFactory(
        name = "embedded_web_go_to_root_url",
        defaultValue = "[]",
        optionsProvider = {
            FlagConfig(
                title = "Embedded Shopping Website Go to Root",
                null,
                description = "Last URL path component to go back to the home page in embedded webview.",
                key = it,
                parent = this,
            )
        },
        String::class,
    )

    val ssuShopRedirectUrl by SettingFactory(
        name = "ssu_shop_redirect_url",
        defaultValue = "",
        optionsProvider = {
            FlagConfig(
                title = "Shop url after redirection in ssu flow",
                null,
                description = "This url will help to decide on back navigation on web shop for ssu flow.",
                key = it,
                parent = this,
            )
        },
        String::class,
    )

    fun getUrlOverrides(): Array<WebShopUrlOverride> {
        // Returns the cached array when there is one; otherwise it parses, stores and returns the
        // result. If Gson throws on malformed JSON, nothing is cached, so the next call parses
        // again.
        return urlOverridesCache ?: gson.fromJson(
            embeddedWebShopUrlOverrides,
            Array<WebShopUrlOverride>::class.java,
        ).also { parsed ->
            urlOverridesCache = parsed
        }
    }

    override val name = "Embedded Shopping Website"
}
