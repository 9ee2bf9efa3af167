/*
 * Gson fills this from a JSON object's sub_category name and items list.
 */
package nz.co.ixletro.clickcollect.common.data.model

import com.google.gson.annotations.SerializedName

data class SubCategory(
    @SerializedName("sub_category")
    val subCategoryName: String,
    @SerializedName("items")
    val items: List<Item>
)
