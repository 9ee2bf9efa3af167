/*
 * A parcelable bundle of a product stamp's display data with optional terms, expiry date and
 * store. writeToParcel and createFromParcel must handle the fields in exactly the same order,
 * because a Parcel is read back by position. The nested model and the store use their own CREATOR
 * formats. A null store is encoded as a presence flag, and the Booleans are encoded as ints.
 */
package app.stamp

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

data class ProductStampDetails(
    val productInfo: ProductStampPresentationModel,
    val terms: String? = null,
    val validUntilDate: Date? = null,
    val store: Store? = null,
    val isProductMapEnabledForStore: Boolean = false,
    val isAddToTrolleyVisible: Boolean = true,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        productInfo.writeToParcel(dest, flags)
        dest.writeString(terms)
        // The Date is written as a Serializable, which also accepts null, and is cast back to
        // Date? when read.
        dest.writeSerializable(validUntilDate)
        // The store is written after an int flag: 0 alone when it is null, or 1 followed by the
        // store's fields. The reader checks the flag before calling Store.CREATOR.
        if (store == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            store.writeToParcel(dest, flags);
        }

        // Each Boolean is written as 1 or 0, and createFromParcel turns any non-zero value back
        // into true.
        dest.writeInt(if (isProductMapEnabledForStore) { 1 } else { 0 })
        dest.writeInt(if (isAddToTrolleyVisible) { 1 } else { 0 })
    }

    companion object CREATOR : Parcelable.Creator<ProductStampDetails> {

        /**
         * The constructor arguments are read in the same order writeToParcel wrote them, so adding
         * a field means changing both methods at the same position.
         */
        override fun createFromParcel(parcel: Parcel) =
            ProductStampDetails(
                ProductStampPresentationModel.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Store.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<out ProductStampDetails?> = arrayOfNulls(size)
    }
}
