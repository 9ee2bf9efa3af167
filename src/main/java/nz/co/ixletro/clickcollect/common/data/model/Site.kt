/*
 * Holds a site's id and name, which are both nullable and default to null, and parcels them as two
 * strings.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

data class Site (
    val id: String? = null,
    val name: String? = null
) : Parcelable {
    /**
     * Reads id and then name, matching the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString() )

    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(id); dest.writeString(name) }
    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<Site> {
        override fun createFromParcel(parcel: Parcel) = Site(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Site?>(size) }
}
