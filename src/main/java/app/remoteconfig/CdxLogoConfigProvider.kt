/*
 * Reads the cdx_logo_config JSON setting and maps it to a CdxLogoConfig with Gson on each call to
 * getCdxLogoConfig.
 */
package app.remoteconfig

import app.settings.SettingFactory
import app.settings.SettingsStore
import com.google.gson.Gson
import configstore.ConfigProvider
import flags.FlagConfig
import nz.co.ixletro.clickcollect.common.data.model.CdxLogoConfig

/**
 * Provider of the cdx logo config.
 */
class CdxLogoConfigProvider(parent: SettingsStore) : ConfigProvider(parent) {

    override val name = "Home"

    val gson = Gson()

    /**
     * Passes null for all three descriptive FlagConfig values, and its default "{}" yields an
     * object whose fields the JSON leaves unset.
     */
    private val cdxLogoConfig: String by SettingFactory(
        "cdx_logo_config",
        "{}",
        { property ->
            FlagConfig(
                null,
                null,
                null,
                property,
                this
            )
        },
        String::class
    )

    fun getCdxLogoConfig(): CdxLogoConfig = gson.fromJson(cdxLogoConfig, CdxLogoConfig::class.java)
}
