/*
 * Exposes one Boolean setting, stored under "oidc_redirection_removed" with a default of true, in
 * a group named "Home". The property name webshopOidcConfig differs from that stored key.
 */
package app.remoteconfig

import configstore.ConfigProvider
import flags.FlagConfig
import app.settings.SettingFactory
import app.settings.SettingsStore

class HomeOidcConfig(
    parent: SettingsStore,
) : ConfigProvider(parent) {
    val webshopOidcConfig by SettingFactory(
        name = "oidc_redirection_removed",
        defaultValue = true,
        optionsProvider = {
            FlagConfig(
                title = "OIDC auth mode for webshop",
                null,
                description = "",
                key = it,
                parent = this,
            )
        },
        Boolean::class,
    )

    override val name = "Home"
}
