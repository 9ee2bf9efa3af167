/*
 * Gathers the home screen's tile settings. The announcement and olive tiles are stored as JSON
 * strings and exposed as parsed Announcement and OliveConfig objects, while the two campaign tiles
 * are handed out as raw strings. Each setting is a delegated property bound through SettingFactory
 * to a key and a default, with a FlagConfig built from the property and this provider. The parsed
 * getters run Gson on every read, and nothing is cached here.
 */
package app.remoteconfig

import app.settings.SettingFactory
import app.settings.SettingsStore
import com.google.gson.Gson
import configstore.ConfigProvider
import flags.FlagConfig
import nz.co.ixletro.clickcollect.common.data.model.Announcement
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig

/**
 * Provider of the home screen tile configs.
 */
class HomeTilesProvider(parent: SettingsStore) : ConfigProvider(parent) {

    override val name = "Home"

    val gson = Gson()

    /**
     * Kept private so callers only see the parsed announcement, and its default is "{}".
     */
    private val homeAnnouncementTile: String by SettingFactory(
        "home_announcement_tile",
        """{}""",
        { property ->
            FlagConfig(
                "Home Announcement tile",
                null,
                "Json struct for showing announcement on home screen with url link",
                property,
                this
            )
        },
        String::class
    )

    private val homeOliveTile: String by SettingFactory(
        "home_olive_tile",
        """{}""",
        { property ->
            FlagConfig(
                "Home Olive tile",
                null,
                "Json struct for showing olive tile in bottom of home screen",
                property,
                this
            )
        },
        String::class
    )

    /**
     * This is a computed getter, not a stored value: each access parses homeOliveTile again, so
     * repeated reads repeat the work, and invalid JSON throws from Gson.
     */
    val oliveConfig: OliveConfig get() = gson.fromJson(homeOliveTile, OliveConfig::class.java)

    /**
     * The home announcement, parsed again on each read like oliveConfig; "{}" gives a disabled one.
     */
    val announcement: Announcement get() = gson.fromJson(homeAnnouncementTile, Announcement::class.java)

    /**
     * Defaults to an empty string and is returned unparsed, so callers must handle the empty case
     * before decoding it.
     */
    val campaignTile1: String by SettingFactory(
        "home_campaign_tile_1",
        "",
        { property ->
            FlagConfig(
                "the first home campaign tile",
                null,
                "JSON struct for first campaign tile displayed on the home screen",
                property,
                this
            )
        },
        String::class
    )

    /**
     * Follows the same contract as campaignTile1, under its own key.
     */
    val campaignTile2: String by SettingFactory(
        "home_campaign_tile_2",
        "",
        { property ->
            FlagConfig(
                "the second home campaign tile",
                null,
                "JSON struct for the second campaign tile displayed on the home screen",
                property,
                this
            )
        },
        String::class
    )
}
