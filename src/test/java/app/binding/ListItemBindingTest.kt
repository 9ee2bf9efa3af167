/*
 * Inflates row_list_item under a Material theme and wraps it in a hand-built ListItemBinding that
 * uses the layout's own views. It sets a price, a name and the strikethrough flag, then runs the
 * pending bindings. The test checks the check box's text, its checked state, and the
 * strike-through paint flag.
 */
package app.binding

import android.graphics.Paint
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.views.StrikethroughCheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A shopping-list row binds name, price and checked state the way ListItemAdapter sets them. */
@RunWith(RobolectricTestRunner::class)
class ListItemBindingTest {

    @Test
    fun checkedRowShowsNameAndPriceStruckThrough() {
        // A MaterialComponents theme is needed because the row inflates Material widgets.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val root = LayoutInflater.from(context).inflate(R.layout.row_list_item, null, false) as ConstraintLayout
        // "binding_1" is the data-binding tag on the row's check box.
        val checkBox = root.findViewWithTag<StrikethroughCheckBox>("binding_1")
        val binding = ListItemBinding(null, root, root, checkBox,
            root.requireViewById<ImageView>(R.id.iv_overflow), root.requireViewById<ImageView>(R.id.iv_syncing))

        binding.setPrice("$2.50")
        binding.setName("Milk")
        binding.setStrikethrough(true)
        // Without this, the set values would only apply on the next frame, and the assertions
        // would see the unbound views.
        binding.executePendingBindings()

        // Name and price are joined with one space into the check box's single text.
        assertEquals("Milk $2.50", checkBox.text.toString())
        assertTrue(checkBox.checkBox.isChecked)
        assertTrue(checkBox.textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
    }
}
