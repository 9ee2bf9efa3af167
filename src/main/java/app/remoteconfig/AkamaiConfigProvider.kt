/*
 * Turns a JSON setting, stored under the key akamai_config through SettingFactory, into a typed
 * AkamaiConfigData object that Gson builds on each call to getAkamaiConfig. By default the setting
 * is disabled and lists six mobile API paths as protected.
 */
package app.remoteconfig

import app.settings.SettingFactory
import app.settings.SettingsStore
import com.google.gson.Gson
import configstore.ConfigProvider
import flags.FlagConfig
import nz.co.ixletro.clickcollect.common.data.model.AkamaiConfigData

/**
 * Provider of the Akamai bot manager config.
 */
class AkamaiConfigProvider(parent: SettingsStore) : ConfigProvider(parent) {

    override val name = "Home"

    val gson = Gson()

    private val akamaiConfig: String by SettingFactory(
        "akamai_config",
        """{"enabled":false, "protectedUrls": [    "/mobile/api/v1/Cookie",    "/mobile/api/v1/customer",    "/mobile/api/v1/customer/cards",    "/mobile/api/v1/loyalty/balance",    "/mobile/api/v1/loyalty/historical",    "/mobile/api/v1/loyalty/reward-type"]}""",
        { property ->
            FlagConfig(
                "akamai botman config",
                null,
                "Json struct for akamai botman config",
                property,
                this
            )
        },
        String::class
    )

    /**
     * The current string is parsed afresh on every call and nothing is cached, so malformed JSON
     * makes Gson throw here.
     */
    fun getAkamaiConfig(): AkamaiConfigData = gson.fromJson(akamaiConfig, AkamaiConfigData::class.java)
}
