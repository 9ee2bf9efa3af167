/*
 * Carries a no-argument lambda through a Parcel by writing it as a Java Serializable and casting
 * it back when read.
 */
package app.util

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class ParcelableAction(
    val action: () -> Unit
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The cast throws ClassCastException when the lambda isn't Serializable, so only
        // serializable lambdas can be parcelled.
        out.writeSerializable(action as Serializable)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableAction> {
        override fun createFromParcel(parcel: Parcel): ParcelableAction {
            return ParcelableAction(parcel.readSerializable() as () -> Unit)
        }

        override fun newArray(size: Int): Array<ParcelableAction?> {
            return arrayOfNulls(size)
        }
    }

}
