/*
 * Holds a customer's preferred site, login, names and identifiers, which Gson can map from JSON
 * and which can be passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, because a Parcel is read
 * back in sequence without field names.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Customer details
 */
data class CustomerDetails(
    val preferredSite: Site? = null, val localzLogin: String,
    val firstName: String? = null, val lastName: String? = null,
    @SerializedName("customerUniqueidentifier")
    val customerUniqueIdentifier: String? = null, val shopperId: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading int flag, 0 for absent or 1 for present, tells the reader whether Site data
        // follows.
        if (preferredSite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            preferredSite.writeToParcel(parcel, flags)
        }
        parcel.writeString(localzLogin)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(customerUniqueIdentifier)
        parcel.writeString(shopperId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerDetails> {
        /**
         * If a null string sits in the localzLogin slot, the !! throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): CustomerDetails {
            return CustomerDetails(
                preferredSite = if (parcel.readInt() == 0) null else Site.CREATOR.createFromParcel(
                    parcel
                ),
                localzLogin = parcel.readString()!!,
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                customerUniqueIdentifier = parcel.readString(),
                shopperId = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CustomerDetails?> {
            return arrayOfNulls(size)
        }
    }
}
