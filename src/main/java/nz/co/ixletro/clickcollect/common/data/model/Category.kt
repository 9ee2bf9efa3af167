/*
 * Category with its order and subcategories, mapped by Gson from snake_case JSON keys.
 */
package nz.co.ixletro.clickcollect.common.data.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("category") val categoryName: String,
    @SerializedName("category_order") val categoryOrder: Int,
    @SerializedName("subcategories") val subCategories: List<SubCategory>)
