/*
 * Gson fills this from a suggestions reply's categories list and version string.
 */
package nz.co.ixletro.clickcollect.common.data.model

import com.google.gson.annotations.SerializedName

data class SuggestionsResponse(
    @SerializedName("categories")
    val categories: List<Category>,
    @SerializedName("version")
    val version: String
)
