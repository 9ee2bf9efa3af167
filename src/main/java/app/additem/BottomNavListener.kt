/*
 * Passes each bottom-nav selection's menu item id to the sheet's SearchViewModel.selectMode and
 * returns true, so the item is shown as selected.
 */
package app.additem

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavListener(private val sheet: AddItemSheet) : BottomNavigationView.OnNavigationItemSelectedListener
{
    override fun onNavigationItemSelected(item: MenuItem): Boolean
    {
        sheet.viewModel.selectMode(item.itemId)
        return true
    }
}
