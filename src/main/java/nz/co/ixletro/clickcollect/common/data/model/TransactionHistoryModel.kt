/*
 * Carries one receipt's text fields and date between Android components through a Parcel:
 * writeToParcel writes six strings and then the date, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class TransactionHistoryModel(
    val receiptId: String,
    val banner: String,
    val storeName: String,
    val card: String,
    val total: String,
    val gst: String,
    val receiptDate: Date
) : Parcelable {

    /**
     * Reads must match the write order exactly; a null string fails at the !! check.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readSerializable() as Date
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(receiptId)
        writeString(banner)
        writeString(storeName)
        writeString(card)
        writeString(total)
        writeString(gst)
        // Date is written as Serializable, so the constructor reads it with readSerializable and a
        // cast.
        writeSerializable(receiptDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionHistoryModel> = object : Parcelable.Creator<TransactionHistoryModel> {
            override fun createFromParcel(source: Parcel): TransactionHistoryModel = TransactionHistoryModel(source)
            override fun newArray(size: Int): Array<TransactionHistoryModel?> = arrayOfNulls(size)
        }
    }
}
