/*
 * Declares six Boolean feature-flag settings. Each is a delegated property that SettingFactory
 * builds from one FeatureFlag entry's key, default, title and description. Every block has the
 * same shape, so adding a flag means copying a block and changing the FeatureFlag entry in all
 * four places it is named. The overridden name gives the label this provider reports for the
 * group.
 */
package app.remoteconfig

import configstore.ConfigProvider
import app.featureflags.FeatureFlag
import flags.FlagConfig
import app.settings.SettingFactory
import app.settings.SettingsStore

class FeatureFlags(
    parent: SettingsStore,
) : ConfigProvider(parent) {

    /**
     * The optionsProvider lambda receives the property as it. The FlagConfig entry and the
     * setting therefore always share one key, with this group as parent.
     */
    val featureEReceipts by SettingFactory(
        name = FeatureFlag.EReceipts.key,
        defaultValue = FeatureFlag.EReceipts.enabledByDefault,
        optionsProvider = {
            FlagConfig(
                title = FeatureFlag.EReceipts.title,
                null,
                description = FeatureFlag.EReceipts.description,
                key = it,
                parent = this,
            )
        },
        Boolean::class,
    )

    /**
     * Same pattern as above. Boolean::class must match the Boolean default taken from FeatureFlag.Tealium.
     */
    val featureTealium by SettingFactory(
        name = FeatureFlag.Tealium.key,
        defaultValue = FeatureFlag.Tealium.enabledByDefault,
        optionsProvider = {
            FlagConfig(
                title = FeatureFlag.Tealium.title,
                null,
                description = FeatureFlag.Tealium.description,
                key = it,
                parent = this,
            )
        },
        Boolean::class,
    )

    /**
     * Every value here comes from FeatureFlag.FullStory, so editing that entry changes this
     * setting's stored key, default and displayed text together.
     */
    val featureFullStory by SettingFactory(
        name = FeatureFlag.FullStory.key,
        defaultValue = FeatureFlag.FullStory.enabledByDefault,
        optionsProvider = {
            FlagConfig(
                title = FeatureFlag.FullStory.title,
                null,
                description = FeatureFlag.FullStory.description,
                key = it,
                parent = this,
            )
        },
        Boolean::class,
    )

    /**
     * Each FeatureFlag entry is named four times in a block. If any one of them names a different
     * entry, the flag is stored under one key but shows another flag's title, description or
     * default.
     */
    val featureRebrandingDomain by SettingFactory(
        name = FeatureFlag.RebrandingDomain.key,
        defaultValue = FeatureFlag.RebrandingDomain.enabledByDefault,
        optionsProvider = {
            FlagConfig(
                title = FeatureFlag.RebrandingDomain.title,
                null,
                description = FeatureFlag.RebrandingDomain.description,
                key = it,
                parent = this,
            )
        },
        Boolean::class,
    )

    /**
     * Changing KeycloakV24's key in FeatureFlag changes the key this setting is stored under.
     */
    val featureKeycloakV24 by SettingFactory(
        name = FeatureFlag.KeycloakV24.key,
        defaultValue = FeatureFlag.KeycloakV24.enabledByDefault,
        optionsProvider = {
            FlagConfig(
                title = FeatureFlag.KeycloakV24.title,
                null,
                description = FeatureFlag.KeycloakV24.description,
                key = it,
                parent = this,
            )
        },
        Boolean::class,
    )

    /**
     * This follows the same pattern, with SaveForAnOccasion named in all four places.
     */
    val featureSaveForAnOccasion by SettingFactory(
        name = FeatureFlag.SaveForAnOccasion.key,
        defaultValue = FeatureFlag.SaveForAnOccasion.enabledByDefault,
        optionsProvider = {
            FlagConfig(
                title = FeatureFlag.SaveForAnOccasion.title,
                null,
                description = FeatureFlag.SaveForAnOccasion.description,
                key = it,
                parent = this,
            )
        },
        Boolean::class,
    )

    /**
     * This group name is a lower-camel identifier, while the other providers here use display
     * titles such as "Embedded Shopping Website".
     */
    override val name = "featureFlags"
}
