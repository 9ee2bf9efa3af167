/*
 * Logo setting that is off by default, with an optional Android image URL.
 */
package nz.co.ixletro.clickcollect.common.data.model

data class CdxLogoConfig(
    val enabled: Boolean = false,
    val androidLogoImageUrl: String? = null
)
