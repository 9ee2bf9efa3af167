/*
 * Declares the app_force_update setting as a raw JSON string with no parsing method, so callers
 * read forceUpdateConfig and decode it themselves.
 */
package app.remoteconfig

import app.settings.SettingFactory
import app.settings.SettingsStore
import com.google.gson.Gson
import configstore.ConfigProvider
import flags.FlagConfig

/**
 * Provider of the force update config.
 */
class ForceUpdateConfigProvider(parent: SettingsStore) : ConfigProvider(parent) {

    override val name = "Home"

    val gson = Gson()

    /**
     * The default keeps forcing off, and an androidMinVersionCode of -1 sits below any real
     * version code.
     */
    val forceUpdateConfig: String by SettingFactory(
        "app_force_update",
        """{"enabled":false, "androidMinVersionCode":-1}""",
        { property ->
            FlagConfig(
                "force update config",
                null,
                "Json struct for app force update",
                property,
                this
            )
        },
        String::class
    )
}
