/*
 * Declares two session-recording sampling settings under their own provider name rather than Home:
 * a JSON array of shopper IDs kept as a raw string, and an integer factor. Neither is parsed here,
 * so callers decode validUsersConfig and interpret samplingFactorConfig.
 */
package app.remoteconfig

import app.settings.SettingFactory
import app.settings.SettingsStore
import com.google.gson.Gson
import configstore.ConfigProvider
import flags.FlagConfig

/**
 * Provider of the FullStory sampling config.
 */
class FullStorySamplingProvider(parent: SettingsStore) : ConfigProvider(parent) {

    override val name = "FullStorySampling"

    val gson = Gson()

    /**
     * The default "[]" is an empty JSON array, so no shopper is recorded unconditionally until the
     * setting is changed.
     */
    val validUsersConfig: String by SettingFactory(
        "fullstory_valid_users",
        """[]""",
        { property ->
            FlagConfig(
                "fullstory valid users",
                null,
                "These are the shopper IDs of people, whose app sessions will always be recorded in FullStory",
                property,
                this
            )
        },
        String::class
    )

    /**
     * Per the flag's description each step is 10 percent, so the default 5 means half of users.
     * Values outside 0 to 10 pause recording, a rule applied by whoever reads it.
     */
    val samplingFactorConfig: Int by SettingFactory(
        "fullstory_sampling_factor",
        5,
        { property ->
            FlagConfig(
                "fullstory sampling factor",
                null,
                "This value determines the percentage of users that gets their session recorded. This value should be from 0 - 10 where 0 -> 0% and 10 -> 100%. Any other value will pause recording.",
                property,
                this
            )
        },
        Int::class
    )
}
