/*
 * Parcelable holder of one token string, mapped by Gson from "token".
 */
package app.popularitems

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SyncTokenResponse(
    @SerializedName("token")
    val token: String
) : Parcelable
