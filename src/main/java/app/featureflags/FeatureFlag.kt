/*
 * Defines a closed set of feature flags. Each flag is a singleton object that pairs a lookup key
 * with a default on/off state, plus a title and description for display. Because the class is
 * sealed, a `when` over FeatureFlag can cover all six objects without an else branch.
 */
package app.featureflags

/**
 * All four values are fixed when each object is constructed. Three flags (SaveForAnOccasion,
 * EReceipts, KeycloakV24) default to enabled, and the other three default to disabled.
 */
sealed class FeatureFlag(
    val key: String,
    val enabledByDefault: Boolean,
    val title: String,
    val description: String
) {
    data object SaveForAnOccasion : FeatureFlag(
        key = "feature_sfao_remoteswitch",
        enabledByDefault = true,
        title = "Save for an Occasion",
        description = "Enables the 'Save for an Occasion' EDR feature"
    )

    data object Tealium : FeatureFlag(
        key = "feature_tealium",
        enabledByDefault = false,
        title = "Tealium feature ",
        description = "Tealium feature enabled"
    )


    data object EReceipts:FeatureFlag(
        key = "feature_receipts",
        enabledByDefault = true,
        title = "feature eReceipts",
        description = "feature eReceipts enabled"
    )

    data object FullStory : FeatureFlag(
        key = "feature_full_story_android",
        enabledByDefault = false,
        title = "feature full story",
        description = "feature full story enabled"
    )

    data object RebrandingDomain : FeatureFlag(
        key = "rebrand_domain_remoteswitch",
        enabledByDefault = false,
        title = "feature rebranding domain",
        description = "feature rebranding domain enabled status"
    )

    data object KeycloakV24 : FeatureFlag(
        key = "keycloak_v24_remoteswitch",
        enabledByDefault = true,
        title = "Keycloak (v24)",
        description = "Enables apps to point to new instance of Keycloak (v24)"
    )
}
