package nz.co.ixletro.clickcollect.common.views.navigation

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The add-item sheet's entry-mode tabs: a bottom navigation whose tabs are also addressed by their
 * index, which is how the sheet's view model keeps the selected tab.
 */
class BottomNavigationViewEx @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BottomNavigationView(context, attrs) {

    /**
     * The index of the checked menu item, or -1 while none is checked.
     */
    val currentItem: Int
        get() = (0 until menu.size()).firstOrNull { menu.getItem(it).isChecked } ?: -1

    /**
     * The tab index last selected by the binding.
     */
    var currentTab: Int = 0
}
