package nz.co.ixletro.clickcollect.common.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Data class representing the request body for creating a user.
 *
 * @property onecardNumber the onecard number
 * @property lastName the surname
 * @property dateOfBirth the date of birth of the user, serialized as "dob"
 *
 */
data class CreateUserRequest(
    val onecardNumber: String,
    val lastName: String,
    @SerializedName("dob")
    val dateOfBirth: Date
)
