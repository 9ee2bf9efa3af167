package app.remoteconfig

import app.configgroup.SettingsGroup
import app.featureflags.FeatureFlag
import app.flagconfig.FlagConfig
import app.settings.SettingFactory
import app.settings.SettingsStore

/**
 * Each property in this group takes its key, default, title and description from the matching
 * FeatureFlag instance. New flags should follow the same pattern so the setting and its FlagConfig
 * entry describe the same flag.
 */
class FeatureFlags(
    parent: SettingsStore,
) : SettingsGroup(parent) {

    /**
     * The createClass lambda receives the key given above as it. The FlagConfig entry and the
     * setting therefore always share one key, with this group as parent.
     */
    val featureEReceipts by SettingFactory(
        key = FeatureFlag.EReceiptsFlag.instance.key,
        default = FeatureFlag.EReceiptsFlag.instance.enabledByDefault,
        createClass = {
            FlagConfig(
                title = FeatureFlag.EReceiptsFlag.instance.title,
                null,
                description = FeatureFlag.EReceiptsFlag.instance.description,
                key = it,
                parent = this,
            )
        },
        Boolean::class,
    )

    /**
     * Same pattern as above. Boolean::class must match the Boolean default taken from TealiumFlag.
     */
    val featureTealium by SettingFactory(
        key = FeatureFlag.TealiumFlag.instance.key,
        default = FeatureFlag.TealiumFlag.instance.enabledByDefault,
        createClass = {
            FlagConfig(
                title = FeatureFlag.TealiumFlag.instance.title,
                null,
                description = FeatureFlag.TealiumFlag.instance.description,
                key = it,
                parent = this,
            )
        },
        Boolean::class,
    )

    val featureFullStory by SettingFactory(
        key = FeatureFlag.FullStoryFlag.instance.key,
        default = FeatureFlag.FullStoryFlag.instance.enabledByDefault,
        createClass = {
            FlagConfig(
                title = FeatureFlag.FullStoryFlag.instance.title,
                null,
                description = FeatureFlag.FullStoryFlag.instance.description,
                key = it,
                parent = this,
            )
        },
        Boolean::class,
    )

    val featureRebrandingDomain by SettingFactory(
        key = FeatureFlag.RebrandingDomainFlag.instance.key,
        default = FeatureFlag.RebrandingDomainFlag.instance.enabledByDefault,
        createClass = {
            FlagConfig(
                title = FeatureFlag.RebrandingDomainFlag.instance.title,
                null,
                description = FeatureFlag.RebrandingDomainFlag.instance.description,
                key = it,
                parent = this,
            )
        },
        Boolean::class,
    )

    /**
     * Changing KeycloakV24Flag's key in FeatureFlag changes the key this setting is stored under.
     */
    val featureKeycloakV24 by SettingFactory(
        key = FeatureFlag.KeycloakV24Flag.instance.key,
        default = FeatureFlag.KeycloakV24Flag.instance.enabledByDefault,
        createClass = {
            FlagConfig(
                title = FeatureFlag.KeycloakV24Flag.instance.title,
                null,
                description = FeatureFlag.KeycloakV24Flag.instance.description,
                key = it,
                parent = this,
            )
        },
        Boolean::class,
    )

    val featureSaveForAnOccasion by SettingFactory(
        key = FeatureFlag.SaveForAnOccasionFlag.instance.key,
        default = FeatureFlag.SaveForAnOccasionFlag.instance.enabledByDefault,
        createClass = {
            FlagConfig(
                title = FeatureFlag.SaveForAnOccasionFlag.instance.title,
                null,
                description = FeatureFlag.SaveForAnOccasionFlag.instance.description,
                key = it,
                parent = this,
            )
        },
        Boolean::class,
    )

    /**
     * A fixed string, unlike the flag keys, which all come from FeatureFlag.
     */
    override val name = "featureFlags"
}
