/*
 * Holds one analytics event's page and fulfilment fields as a flat record, every field defaulting
 * to an empty string.
 */
package nz.co.ixletro.clickcollect.common.logging.tealium.data

import androidx.annotation.Keep

@Keep
data class TealiumEventData (
    val pageName: String = "",
    val pageType: String = "",
    val tealiumEventLabel: String = "",
    val pagePath: String = "",
    val pagePrevious: String = "",
    val pageCurrency: String = "",

    val fulfilmentMethod: String = "",
    val fulfilmentPickupType: String = "",
    val fulfilmentStore: String= "",
    val fulfilmentStoreId: String= "",
    val fulfilmentDate: String= "",
    val fulfilmentTime: String= "",
    val fulfilmentLocation: String= ""
)
