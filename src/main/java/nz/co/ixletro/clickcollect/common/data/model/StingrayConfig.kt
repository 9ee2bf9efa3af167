/*
 * Immutable settings record whose omitted fields default to enabled and empty text.
 */
package nz.co.ixletro.clickcollect.common.data.model

/**
 * endDate and url stay raw strings; nothing here parses or validates them.
 */
data class StingrayConfig(
    val enabled: Boolean = true,
    val title: String = "",
    val message: String = "",
    val url: String = "",
    val endDate: String = "",
)
