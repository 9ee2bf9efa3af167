/*
 * Describes a store's location, address, opening times and distance, and writes these into a
 * Parcel in declaration order for the Creator to read back by position. It works out whether the
 * store is closed now by comparing minutes since midnight for the current time, the start time and
 * the end time. It also formats both times as an hour with an am/pm marker.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

data class Store(val id: String = "",
                 val name: String = "",
                 val latitude: Double = 0.toDouble(),
                 val longitude: Double = 0.toDouble(),
                 val addressLine1: String = "",
                 val addressLine2: String = "",
                 val suburb: String = "",
                 val postcode: String = "",
                 val startTimeUtc: Date = Date(),
                 val endTimeUtc: Date = Date(),
                 val distanceInKms: Double = 0.toDouble()) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeString(suburb)
        parcel.writeString(postcode)
        parcel.writeSerializable(startTimeUtc)
        parcel.writeSerializable(endTimeUtc)
        parcel.writeDouble(distanceInKms)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the hour and minute count, and they are read in the device's default time zone. For
     * example, 14:30 gives 14*60+30 = 870.
     */
    private fun calcMinutes(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
    }

    /**
     * With a start of 9:00 (540) and an end of 17:00 (1020), 18:00 (1080) is past the end, so the
     * store is closed. With a start of 22:00 (1320) and an end of 2:00 (120), 3:00 (180) is both
     * before the start and after the end, so it is closed, while 23:00 (1380) is open. A current
     * time exactly equal to the start or end counts as open.
     */
    fun isStoreClosed(): Boolean {
        val currentMinutes = calcMinutes(Date())
        val startMinutes = calcMinutes(startTimeUtc)
        val endMinutes = calcMinutes(endTimeUtc)
        // Opening hours may span midnight, in which case the store is only closed between end and start
        return if (startMinutes <= endMinutes) {
            ((startMinutes > currentMinutes) || (endMinutes < currentMinutes))
        } else {
            ((startMinutes > currentMinutes) && (endMinutes < currentMinutes))
        }
    }

    fun startTimeAsFormatedString(): String {
        // The "ha" pattern gives the hour from 1 to 12 plus the marker, for example 9AM, using the
        // default locale and time zone.
        val dateFormat = SimpleDateFormat("ha")
        return dateFormat.format(this.startTimeUtc)
    }

    fun endTimeAsFormatedString(): String {
        val dateFormat = SimpleDateFormat("ha")
        return dateFormat.format(this.endTimeUtc)
    }

    class Creator : Parcelable.Creator<Store> {
        override fun createFromParcel(parcel: Parcel): Store {
            // Arguments are read in the same order that writeToParcel wrote the fields. The !! and
            // the non-null Date casts rely on every written value being non-null.
            return Store(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date,
                    parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Store?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Store> = Creator()
    }
}
