/*
 * Holds a OneCard number, last name and date of birth, which Gson writes under the JSON keys
 * given.
 */
package nz.co.ixletro.clickcollect.common.data.model.requests

import com.google.gson.annotations.SerializedName

data class OneCardLinkRequest(
    @SerializedName("onecardNumber")
    val onecardNumber: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("dob")
    val dob: String
)
