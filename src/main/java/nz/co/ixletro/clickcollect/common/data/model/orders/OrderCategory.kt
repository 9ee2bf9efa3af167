package nz.co.ixletro.clickcollect.common.data.model.orders

import com.google.gson.annotations.SerializedName

/**
 * One category of an order's details: its name, how many items it holds, and their stock codes.
 */
data class OrderCategory(
    @SerializedName("categoryName")
    val categoryName: String,
    @SerializedName("numberOfItem")
    val numberOfItem: Int,
    @SerializedName("categoryItems")
    val categoryItems: List<StockCode>,
)
