/*
 * Gson model of an item read from id, name and article_id keys; only articleId is nullable.
 */
package nz.co.ixletro.clickcollect.common.data.model

import com.google.gson.annotations.SerializedName

data class UnlocatedItem(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("article_id") val articleId: String? = null
)
