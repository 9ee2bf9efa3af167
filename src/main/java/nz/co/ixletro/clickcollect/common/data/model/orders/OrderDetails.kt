/*
 * Models one order's details parsed from JSON by Gson, each property bound by @SerializedName to
 * the key of the same name. Fees, subtotal and total are Float values, and only the discount and
 * labels may be missing.
 */
package nz.co.ixletro.clickcollect.common.data.model.orders

import com.google.gson.annotations.SerializedName

data class OrderDetails(
    @SerializedName("extOrderNo")
    val extOrderNo: String,
    @SerializedName("isCancellable")
    val isCancellable: Boolean,
    @SerializedName("isChangeable")
    val isChangeable: Boolean,
    @SerializedName("orderedDate")
    val orderedDate: String,
    @SerializedName("totalNumberOfItems")
    val totalNumberOfItems: Int,
    @SerializedName("categories")
    val categories: List<OrderCategory>,
    @SerializedName("items")
    val items: List<OrderItem>,
    @SerializedName("packagingFee")
    val packagingFee: Float,
    @SerializedName("deliveryFee")
    val deliveryFee: Float,
    @SerializedName("subtotalPrice")
    val subtotalPrice: Float,
    @SerializedName("estimatedTotal")
    val estimatedTotal: Float,
    @SerializedName("totalDiscountAmount")
    var totalDiscountAmount: Float? = null,
    @SerializedName("labels")
    var labels: OrderLabels? = null,
)
