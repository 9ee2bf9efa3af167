package app.featureflags

import app.remoteconfig.FeatureFlags

/**
 * Getters read config on every access, so they follow later changes instead of a construction-time
 * snapshot.
 */
class RemoteFeatureFlags(val config: FeatureFlags) : BasketStore {

    override val isKeycloakV24Enabled: Boolean
        get() = config.keycloakV24Enabled
    override val isTealiumEnabled: Boolean
        get() = config.tealiumEnabled
    override val isRebrandingDomainEnabled: Boolean
        get() = config.rebrandingDomainEnabled
    override val isFullStoryEnabled: Boolean
        get() = config.fullStoryEnabled
    override val isSaveForAnOccasionEnabled: Boolean
        get() = config.saveForAnOccasionEnabled
    override val isEReceiptsEnabled: Boolean
        get() = config.eReceiptsEnabled
}
