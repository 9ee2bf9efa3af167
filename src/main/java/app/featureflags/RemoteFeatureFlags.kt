/*
 * Exposes six boolean flags by forwarding each BasketStore property to the matching property of
 * the FeatureFlags config.
 */
package app.featureflags

import app.remoteconfig.FeatureFlags

class RemoteFeatureFlags(val config: FeatureFlags) : BasketStore {

    /**
     * Every getter reads config on each access and keeps no copy, so callers always get whatever
     * config currently returns.
     */
    override val isKeycloakV24Enabled: Boolean
        get() = config.featureKeycloakV24
    override val isTealiumEnabled: Boolean
        get() = config.featureTealium
    override val isRebrandingDomainEnabled: Boolean
        get() = config.featureRebrandingDomain
    override val isFullStoryEnabled: Boolean
        get() = config.featureFullStory
    override val isSaveForAnOccasionEnabled: Boolean
        get() = config.featureSaveForAnOccasion
    override val isEReceiptsEnabled: Boolean
        get() = config.featureEReceipts
}
