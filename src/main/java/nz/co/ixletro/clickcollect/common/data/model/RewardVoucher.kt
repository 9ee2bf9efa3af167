/*
 * Holds a reward voucher's UTC expiry string and optional value. It turns the expiry into a
 * dd/MM/yyyy display date or epoch milliseconds, and it writes itself to a Parcel. The parcel
 * reader and writer must keep the same field order.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import logging.Logger2

data class RewardVoucher(
    @SerializedName("expiration_date_utc")
    val expirationDateUtc: String?,

    @SerializedName("value")
    val value: Double?
) : Parcelable {
    fun expirationAsHumanFormat(): String {
        // A null or empty expiry yields an empty string.
        if (expirationDateUtc.isNullOrEmpty()) {
            return ""
        }
        // Parses the UTC timestamp and formats it as dd/MM/yyyy in the device's time zone
        val givenFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val date = givenFormat.parse(expirationDateUtc!!)
        val desiredFormat = SimpleDateFormat("dd/MM/yyyy").apply {
            timeZone = TimeZone.getDefault()
        }
        return desiredFormat.format(date)
    }

    fun getExpiryTimeStamp(): Long? {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        try {
            // A null expiry gives null; a parse failure is logged, then null is returned.
            val date = expirationDateUtc?.let { format.parse(it) }
            return date?.time
        } catch (e: Exception) {
            Logger2.logException(e)
        }
        return null
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RewardVoucher> {
            override fun createFromParcel(creatorParcel: Parcel): RewardVoucher =
                RewardVoucher(
                    expirationDateUtc = creatorParcel.readString(),
                    value = when (creatorParcel.readInt()) {
                        0 -> null
                        else -> creatorParcel.readDouble()
                    }
                )

            override fun newArray(sizeNewArray: Int): Array<RewardVoucher?> =
                arrayOfNulls(sizeNewArray)
        }
    }

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(expirationDateUtc)
        // Writes flag 1 and the double, or flag 0 alone for null, in createFromParcel's read
        // order.
        value?.also {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run { dest.writeInt(0) }
    }
}
