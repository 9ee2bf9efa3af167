/*
 * Holds one line of an order as Gson maps it from JSON: the product's identity, quantity, prices,
 * discount, totals and four image URLs. Gson matches each field by the key in its SerializedName,
 * not by the Kotlin name, so totalAmout is filled from "totalAmount".
 */
package nz.co.ixletro.clickcollect.common.data.model.orders

import com.google.gson.annotations.SerializedName

/**
 * Only unitListPrice and totalAmountRRP may be null. totalAmountRRP is a var that defaults to
 * null, so it can be left out of the constructor or assigned after parsing.
 */
data class OrderItem(

    @SerializedName("stockCode")
    val stockCode: Long,

    @SerializedName("categoryName")
    val categoryName: String,

    @SerializedName("productName")
    val productName: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("pricingUnit")
    val pricingUnit: String,

    @SerializedName("orderQuantity")
    val orderQuantity: Float,

    @SerializedName("unitListPrice")
    val unitListPrice: Float?,

    @SerializedName("unitSalePrice")
    val unitSalePrice: Float,

    @SerializedName("totalDiscount")
    val totalDiscount: Float,

    @SerializedName("totalAmount")
    val totalAmout: Float,

    @SerializedName("totalAmountRRP")
    var totalAmountRRP: Float? = null,

    @SerializedName("itemImageSmallUrl")
    val itemImageSmallUrl: String,

    @SerializedName("itemImageMediumUrl")
    val itemImageMediumUrl: String,

    @SerializedName("itemImageLargeUrl")
    val itemImageLargeUrl: String,

    @SerializedName("itemImageOriginalUrl")
    val itemImageOriginalUrl: String
)
