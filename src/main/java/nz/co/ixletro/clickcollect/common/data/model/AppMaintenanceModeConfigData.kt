package nz.co.ixletro.clickcollect.common.data.model

/**
 * Configuration of app maintenance mode data.
 */
data class AppMaintenanceModeConfigData(
    val enabled: Boolean = false,
    val title: String,
    val message: String,
    val ctaRedirectUrl: String,
    val ctaLabel: String,
    val showCTA: Boolean = true
)
