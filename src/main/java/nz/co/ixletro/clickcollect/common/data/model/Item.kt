package nz.co.ixletro.clickcollect.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * Item data class
 *
 * @constructor Creates an Item with the provided parameters
 *
 * @param itemName Name of the item
 * @param subCategoryName Sub category of the item
 * @param sortOrder Sort order priority value of the item
 * @param frequencyScore Frequency score of the item
 */
data class Item(
    @SerializedName("item_name")
    val itemName: String,
    @SerializedName("sub_category")
    val subCategoryName: String,
    @SerializedName("sortOrder")
    val sortOrder: Int,
    @SerializedName("frequency_score")
    val frequencyScore: Int
)
