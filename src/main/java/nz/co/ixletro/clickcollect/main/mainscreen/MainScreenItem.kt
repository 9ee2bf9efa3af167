/*
 * Defines the bottom navigation tabs: each constant pairs a menu view id with a selected and an
 * unselected drawable id and maps to a navigation Screen. Items are parcelled by constant name
 * alone, and the nested creator rebuilds them with valueOf, so writing and reading must stay in
 * step.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import android.os.Parcel
import android.os.Parcelable
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.android.pickup.R.id as ViewIds
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen

enum class MainScreenItem(val menuId: Int, val icons : Pair<Int, Int>) : Parcelable {

    HOME(ViewIds.mn_home, Pair(R.drawable.ic_nav_home_selected, R.drawable.ic_nav_home_unselected)),
    SHOP(ViewIds.mn_shop, Pair(R.drawable.ic_nav_shop_selected, R.drawable.ic_nav_shop_unselected)),
    LIST(ViewIds.mn_list, Pair(R.drawable.ic_nav_list_selected, R.drawable.ic_nav_list_unselected)),
    SPECIALS(ViewIds.mn_special, Pair(R.drawable.ic_nav_specials_selected, R.drawable.ic_nav_specials_unselected)),
    ACCOUNT(ViewIds.mn_account, Pair(R.drawable.ic_account_active, R.drawable.ic_account));

    /**
     * The when has no else branch, so a new constant fails to compile until it is given a Screen.
     */
    fun toScreen(): Screen =
        when (this) {
            HOME -> Screen.HOME
            SHOP -> Screen.SHOP
            LIST -> Screen.LIST
            SPECIALS -> Screen.SPECIALS
            ACCOUNT -> Screen.ACCOUNT
        }

    val shouldShowToolbar = true

    override fun describeContents() = 0

    /**
     * Only the name is written, e.g. SHOP becomes the string "SHOP", and flags are ignored.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainScreenItem> = MainScreenItemCreator()
    }

    class MainScreenItemCreator : Parcelable.Creator<MainScreenItem> {
        /**
         * A null name fails at the non-null assertion, and an unknown name makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<MainScreenItem?>(size)
    }
}
