/*
 * Moves a receipt's details across Android Parcels by hand. writeToParcel flattens each field in a
 * fixed order, and the secondary constructor, reached through CREATOR.createFromParcel, reads them
 * back in that same order. Each nullable list and the logo type is preceded by a presence flag,
 * and each list by its size, so the reader can rebuild nested lists without knowing their lengths
 * in advance. Any change to field order or encoding must be made on both sides at once, or every
 * later field is read from the wrong bytes.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import java.util.Date

data class ReceiptDetailModel(
    val receiptDetails: ReceiptDetails,
    val onecardNumber: String,
    val receiptDate: Date,
    val couponDetails: List<CouponDetails>?,
    val mobileTopUpDetails: List<MobileTopUpDetails>?,
    val giftCardDetails: List<List<GiftCardDetails>>?,
    val eftDeclineDetails: List<List<EftDeclineDetails>>?,
    val receiptLogoTypeName: ReceiptLogoTypeName?,
) : Parcelable {

    // Reads the fields in the order writeToParcel writes them; a 0 flag marks a null value.
    constructor(parcel: Parcel) : this(
        ReceiptDetails.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        if (parcel.readInt() == 0) null else {
            // CouponDetails is built through parcelize's creator lookup, while the other element
            // types are built through their own CREATOR.
            mutableListOf<CouponDetails>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<CouponDetails>().createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else {
            mutableListOf<MobileTopUpDetails>().apply {
                repeat(parcel.readInt()) {
                    add(MobileTopUpDetails.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else {
            // Nested lists are read as an outer count, then for each inner group its own count
            // followed by its items; for example, flag 1 and [[a,b],[c]] read as 1, 2, 2, a, b, 1,
            // c.
            mutableListOf<List<GiftCardDetails>>().apply {
                repeat(parcel.readInt()) {
                    val giftCardDetailsPerTransactionIds =
                        mutableListOf<GiftCardDetails>().apply {
                            repeat(parcel.readInt()) {
                                add(GiftCardDetails.CREATOR.createFromParcel(parcel))
                            }
                        }
                    add(giftCardDetailsPerTransactionIds)
                }
            }
        },
        if (parcel.readInt() == 0) null else {
            mutableListOf<List<EftDeclineDetails>>().apply {
                repeat(parcel.readInt()) {
                    val eftDeclineDetailsPerTransactionIds =
                        mutableListOf<EftDeclineDetails>().apply {
                            repeat(parcel.readInt()) {
                                add(EftDeclineDetails.CREATOR.createFromParcel(parcel))
                            }
                        }
                    add(eftDeclineDetailsPerTransactionIds)
                }
            }
        },
        if (parcel.readInt() == 0) null else {
            // valueOf throws IllegalArgumentException if the stored name matches no enum constant,
            // for example after a constant is renamed.
            parcel.readString()!!.let { ReceiptLogoTypeName.valueOf(it) }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        receiptDetails.writeToParcel(parcel, flags)
        parcel.writeString(onecardNumber)
        // The Date goes through Java serialization, which is why the constructor casts
        // readSerializable's result back to Date.
        parcel.writeSerializable(receiptDate)

        // Null writes flag 0, while an empty list writes flag 1 and size 0, so an empty list comes
        // back empty rather than null.
        if (couponDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(couponDetails.size)
            couponDetails.forEach { it.writeToParcel(parcel, flags) }
        }

        if (mobileTopUpDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mobileTopUpDetails.size)
            mobileTopUpDetails.forEach { it.writeToParcel(parcel, flags) }
        }

        if (giftCardDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(giftCardDetails.size)
            // Each inner group writes its own size before its items, which lets the reader split
            // the flat stream back into groups.
            giftCardDetails.forEach { giftCardDetailsPerTransactionIds ->
                parcel.writeInt(giftCardDetailsPerTransactionIds.size)
                giftCardDetailsPerTransactionIds.forEach { it.writeToParcel(parcel, flags) }
            }
        }

        if (eftDeclineDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(eftDeclineDetails.size)
            eftDeclineDetails.forEach { eftDeclineDetailsPerTransactionIds ->
                parcel.writeInt(eftDeclineDetailsPerTransactionIds.size)
                eftDeclineDetailsPerTransactionIds.forEach { it.writeToParcel(parcel, flags) }
            }
        }

        if (receiptLogoTypeName == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by name rather than ordinal, so reordering the constants does not
            // change how stored values decode.
            parcel.writeString(receiptLogoTypeName.name)
        }
    }

    /**
     * No special objects such as file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<ReceiptDetailModel> {

        override fun createFromParcel(parcel: Parcel): ReceiptDetailModel {
            return ReceiptDetailModel(parcel)
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<ReceiptDetailModel?> {
            return arrayOfNulls(size)
        }
    }
}
