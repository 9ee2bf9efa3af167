/*
 * Holds an optional savings text and special tag for an article on sale, and moves both through a
 * Parcel as two nullable strings.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * How much is saved on an article on sale, and which kind of special it is.
 */
data class SavingsDetail(
    val savings: String? = null,
    val specialTag: SpecialTagType? = null,
) : Parcelable {

    enum class SpecialTagType { Special, MemberPrice }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(savings)
        // The tag is written as its enum constant name, or as null when absent. For example,
        // MemberPrice is written as "MemberPrice".
        parcel.writeString(specialTag?.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavingsDetail> {
            // valueOf needs the exact constant name and throws IllegalArgumentException for any
            // other string; a null string gives a null tag.
            override fun createFromParcel(parcel: Parcel) = SavingsDetail(
                parcel.readString(),
                parcel.readString()?.let { SpecialTagType.valueOf(it) },
            )

            override fun newArray(size: Int): Array<SavingsDetail?> = arrayOfNulls(size)
        }
    }
}
