/*
 * Keeps the direct-to-boot setting as a JSON string in the settings store and turns it into a
 * Direct2BootConfig on request.
 */
package app.remoteconfig

import app.settings.SettingFactory
import app.settings.SettingsStore
import com.google.gson.Gson
import configstore.ConfigProvider
import flags.FlagConfig
import nz.co.ixletro.clickcollect.common.data.model.Direct2BootConfig

/**
 * Provider of the direct-to-boot config.
 */
class Direct2BootConfigProvider(parent: SettingsStore) : ConfigProvider(parent) {

    override val name = "Home"

    val gson = Gson()

    /**
     * When no value is stored, this defaults to a config with enabled false. The FlagConfig
     * registers the value under this provider, described as a JSON struct.
     */
    private val direct2BootConfig: String by SettingFactory(
        "direct2boot_config",
        """{"enabled":false}""",
        { property ->
            FlagConfig(
                "direct2boot config",
                null,
                "Json struct for direct to boot",
                property,
                this
            )
        },
        String::class
    )

    /**
     * Parsed fresh on each call.
     */
    fun enable(): Direct2BootConfig = gson.fromJson(direct2BootConfig, Direct2BootConfig::class.java)
}
