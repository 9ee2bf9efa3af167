package app.remoteconfig

import app.configgroup.SettingsGroup
import app.flagconfig.FlagConfig
import app.settings.SettingFactory
import app.settings.SettingsStore

class HomeOidcConfig(
    parent: SettingsStore,
) : SettingsGroup(parent) {
    /**
     * Stored under oidc_redirection_removed, which differs from the property name. It defaults to
     * true.
     */
    val webshopOidcConfig by SettingFactory(
        key = "oidc_redirection_removed",
        default = true,
        createClass = {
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
