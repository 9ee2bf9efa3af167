package nz.co.ixletro.clickcollect.common.logging.tealium.data.scope

import androidx.annotation.Keep

/**
 * Dtos for the scope events in Tealium.
 */

@Keep
data class TealiumPageData(
    val name: String = "",
    val type: String = "",
    val label: String = "",
    val path: String = "",
    val previousPage: String = "",
    val currency: String = "",
    val interaction_source: String = "",
    val screenEvents: String = ""
)
