/*
 * Toolbar appearance presets that go through a Parcel as the constant's name and come back from it
 * with valueOf.
 */
package nz.co.ixletro.clickcollect.main.productinfo

import android.os.Parcel
import android.os.Parcelable

enum class ToolBarPresets : Parcelable {
   NONE, TRANSPARENT, OPAQUE;

   override fun describeContents(): Int {
      return 0
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(name)
   }

   companion object CREATOR : Parcelable.Creator<ToolBarPresets> {
      override fun createFromParcel(parcel: Parcel): ToolBarPresets {
         // Reads the name written by writeToParcel; a null or unknown string throws rather than
         // falling back to NONE.
         return valueOf(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<ToolBarPresets?> {
         return arrayOfNulls(size)
      }
   }
}
