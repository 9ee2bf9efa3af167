package app.featureflags

/**
 * Whether each remotely switched feature is on.
 */
interface BasketStore {
    val isKeycloakV24Enabled: Boolean
    val isTealiumEnabled: Boolean
    val isRebrandingDomainEnabled: Boolean
    val isFullStoryEnabled: Boolean
    val isSaveForAnOccasionEnabled: Boolean
    val isEReceiptsEnabled: Boolean
}
