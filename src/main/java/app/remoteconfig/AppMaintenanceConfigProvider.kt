/*
 * Holds the maintenance-mode setting as a JSON string under app_maintenance_mode and turns it into
 * an AppMaintenanceModeConfigData with Gson whenever getAppMaintenanceModeConfig is called. The
 * default string keeps maintenance off but still carries a title, a message and call-to-action
 * fields, so screens have text to show once it is switched on.
 */
package app.remoteconfig

import app.settings.SettingFactory
import app.settings.SettingsStore
import com.google.gson.Gson
import configstore.ConfigProvider
import flags.FlagConfig
import nz.co.ixletro.clickcollect.common.data.model.AppMaintenanceModeConfigData

/**
 * Provider of the app maintenance mode config.
 */
class AppMaintenanceConfigProvider(parent: SettingsStore) : ConfigProvider(parent) {

    override val name = "Home"

    val gson = Gson()

    private val appMaintenanceModeConfig: String by SettingFactory(
        "app_maintenance_mode",
        """{"enabled":false,
"title":"We’re under maintenance",
"message":"We are currently performing scheduled maintenance on our app. In the meantime, please go to our website to shop online.",
"ctaRedirectUrl":"https://www.shop.example/",
"ctaLabel":"Shop Online",
"showCTA":true}""",
        { property ->
            FlagConfig(
                "maintenance mode config",
                null,
                "Json struct for app maintenance mode",
                property,
                this
            )
        },
        String::class
    )

    /**
     * No result is cached, so a changed setting shows up on the next call.
     */
    fun getAppMaintenanceModeConfig(): AppMaintenanceModeConfigData =
        gson.fromJson(appMaintenanceModeConfig, AppMaintenanceModeConfigData::class.java)
}
