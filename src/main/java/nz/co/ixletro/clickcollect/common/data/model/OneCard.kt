/*
 * Holds a card record that Gson can fill from the JSON key cardType and that can be parcelled; the
 * raw type string stays private and is exposed as OneCardType through toOneCardType.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OneCard(@SerializedName("cardType") private val _cardType: String?,
        val nominatedCard: Boolean = false,
        val cardNumber: String): Parcelable
{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OneCard> {
            override fun createFromParcel(parcel: Parcel): OneCard {
                // Values are read in write order: the type string, nominatedCard as a nonzero int,
                // then cardNumber, which is asserted non-null to match its non-nullable field.
                return OneCard(parcel.readString(), parcel.readInt() != 0, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<OneCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    val cardType: OneCardType
        get() = _cardType.toOneCardType()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(_cardType)
        out.writeInt(if (nominatedCard) 1 else 0)
        out.writeString(cardNumber)
    }
}
