/*
 * Seasonal event settings whose every field has a default, so no-argument construction gives a
 * disabled, empty config.
 */
package nz.co.ixletro.clickcollect.common.data.model

data class SeasonalEventConfig(
    val enabled: Boolean = false,
    val androidIconImageUrl: String? = null,
    val androidBackgroundImageUrl: String? = null,
    val url: String? = null,
    val title: String = "",
    val message: String = "",
    val analyticsEvent: String = ""
)
