package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The header of a receipt: store, company number, phone, address and tax line.
 */
data class ReceiptHeaderDetails(val store: String, val companyNumber: String?, val phone: String, val address: String, val tax: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in createFromParcel: store, then companyNumber, then phone, then address, then tax.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(store)
            writeString(companyNumber)
            writeString(phone)
            writeString(address)
            writeString(tax)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReceiptHeaderDetails> {
            override fun createFromParcel(parcel: Parcel): ReceiptHeaderDetails {
                return ReceiptHeaderDetails(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ReceiptHeaderDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
