/*
 * Names the places a successful login can lead to, and makes each one Parcelable by writing only
 * its name. The companion CREATOR rebuilds it from that name with valueOf, and fromString gives a
 * lookup that tolerates null.
 */
package nz.co.ixletro.clickcollect.main.onecard.signin

import android.os.Parcel
import android.os.Parcelable

enum class LoginSuccessDestination : Parcelable {
    EMBEDDED_WEB_SHOP,
    TROLLEY_WEB_SHOP,
    TAB_WEB_SHOP,
    PICK_UP,
    ADD_TO_TROLLEY,
    RECEIPT_PREFERENCE,
    E_RECEIPTS,
    NONE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the name alone, so createFromParcel must read exactly one string back.
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<LoginSuccessDestination> {
        /** The constant of that name (as put in an intent extra), or null. */
        fun fromString(name: String?): LoginSuccessDestination? = entries.firstOrNull { it.name == name }

        override fun createFromParcel(parcel: Parcel): LoginSuccessDestination {
            // Throws if the string is null or matches no constant; fromString returns null in
            // those cases instead.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LoginSuccessDestination?> {
            return arrayOfNulls(size)
        }
    }
}
