package nz.co.ixletro.clickcollect.common.views.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import nz.co.ixletro.android.pickup.R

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

    val itemCount: Int
        get() = menu.size()

    /** The labels of the tab at [index] take the app's regular font. */
    fun styleItemAt(index: Int) {
        val font = ResourcesCompat.getFont(context, R.font.open_sans_regular)
        labelsOf(findViewById(menu.getItem(index).itemId)).forEach { it.typeface = font }
    }

    /** The tabs are laid out again once their labels change. */
    fun prepareItems() = requestLayout()

    fun applyItemStyles() = (0 until itemCount).forEach { styleItemAt(it) }

    /** Each tab is read out by its title. */
    fun setupItemAt(index: Int) {
        findViewById<View>(menu.getItem(index).itemId)?.contentDescription = menu.getItem(index).title
    }

    private fun labelsOf(view: View?): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { labelsOf(view.getChildAt(it)) }
        else -> emptyList()
    }
}
