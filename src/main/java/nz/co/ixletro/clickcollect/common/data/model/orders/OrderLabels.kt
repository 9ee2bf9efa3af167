/*
 * Holds the display labels and column headers for an order summary, filled by Gson from the JSON
 * keys named in each SerializedName.
 */
package nz.co.ixletro.clickcollect.common.data.model.orders

import com.google.gson.annotations.SerializedName

/**
 * Every label is a nullable var that defaults to null, so a missing key leaves that label null and
 * the class can be built with no arguments.
 */
data class OrderLabels(
    @SerializedName("heading")
    var heading: String? = null,
    @SerializedName("paperBagsLabel")
    var paperBagsLabel: String? = null,
    @SerializedName("qtyColumnHeader")
    var qtyColumnHeader: String? = null,
    @SerializedName("subtotalLabel")
    var subtotalLabel: String? = null,
    @SerializedName("totalNumberLabel")
    var totalNumberLabel: String? = null,
    @SerializedName("deliveryFeeLabel")
    var deliveryFeeLabel: String? = null,
    @SerializedName("estimatedTotalLabel")
    var estimatedTotalLabel: String? = null,
    @SerializedName("estimatedTotalColumnHeader")
    var estimatedTotalColumnHeader: String? = null
)
