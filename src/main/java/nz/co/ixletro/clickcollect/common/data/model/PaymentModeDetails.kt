/*
 * Carries a payment mode's amount and description between Android components as a Parcelable,
 * writing both strings and reading them back in the same order.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentModeDetails(
    val amount: String,
    val description: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentModeDetails> {
            // Reads amount and then description, matching writeToParcel; a null string read from
            // the parcel throws here because of the non-null assertion.
            override fun createFromParcel(parcel: Parcel) = PaymentModeDetails(
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<PaymentModeDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(description)
    }
}
