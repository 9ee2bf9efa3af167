/*
 * Wraps a nullable list of offers as a Parcelable. It writes an int flag for null versus present,
 * then the count and each offer's own parcel data. createFromParcel reads these back in the same
 * order by delegating each record to Offer.CREATOR.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

data class Offers (
    val offers:  List<Offer>?
): Parcelable
{
    companion object {
        @JvmField
        val CREATOR =  object : Parcelable.Creator<Offers> {
            override fun createFromParcel(parcel: Parcel): Offers {
                var _offers: ArrayList<Offer>? = null
                if (parcel.readInt() == 0) {
                    _offers = null
                }
                else {
                    // The size is read before the list is built, so the ArrayList gets that
                    // capacity and repeat reads exactly that many offers; a count of 0 gives back
                    // an empty list, not null.
                    val numOffers = parcel.readInt()
                    _offers = ArrayList(numOffers)
                    repeat(numOffers) {
                        _offers.add(Offer.CREATOR.createFromParcel(parcel))
                    }
                }
                return Offers(_offers)
            }

            override fun newArray(size: Int): Array<Offers?> {
                val result = arrayOfNulls<Offers>(size)
                return result
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (offers == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(offers.size)
            offers.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }
}
