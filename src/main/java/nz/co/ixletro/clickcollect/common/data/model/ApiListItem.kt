/*
 * Describes one list entry in its Gson JSON shape, parcelable for passing between Android
 * components.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The JSON key description fills name, while id, articleId and notes may be null.
 */
@Parcelize
data class ApiListItem(
    @SerializedName("checked")
    val checked: Boolean,
    @SerializedName("description")
    val name: String,
    @SerializedName("id")
    val id: String?,
    @SerializedName("articleId")
    val articleId: String?,
    @SerializedName("notes")
    val notes: String?
) : Parcelable
