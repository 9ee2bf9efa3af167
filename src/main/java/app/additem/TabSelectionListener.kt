/*
 * Scrolls the surrounding NestedScrollView to the list entry that matches a tab the user picks.
 */
package app.additem

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Ref

class TabSelectionListener(
    private val isInteracting: Ref.BooleanRef,
    private val recycler: RecyclerView,
    private val sheet: AddItemSheet,
    private val tabLayout: TabLayout
) : TabLayout.OnTabSelectedListener
{
    override fun onTabReselected(p0: TabLayout.Tab?)
    {
        // NO-OP
    }

    override fun onTabUnselected(p0: TabLayout.Tab?)
    {
        // NO-OP
    }

    @Suppress("NAME_SHADOWING")
    override fun onTabSelected(tab: TabLayout.Tab?)
    {
        // Ignored while a scroll-driven selection is in progress, which also stops the scroll
        // listener from reacting to the scroll below.
        if (!isInteracting.element && tab != null)
        {
            isInteracting.element = true

            val pos = tab.position
            // getChildAt indexes the children currently attached to the recycler. If no child
            // exists at that index, the target is 0 and the view scrolls to the top.
            val view = recycler.getChildAt(pos)
            val string = view?.top?.toFloat() ?: 0f // Top of the child view at the given position

            with(AddItemSheet.findNestedScrollView(recycler))
            {
                if (this != null)
                {
                    // The scroll is by the difference between the target and current offsets. For
                    // example, a target child top of 900 with scrollY 300 gives
                    // smoothScrollBy(-scrollX, 600).
                    fling(0)
                    smoothScrollBy(
                        0 - scrollX,
                        string.toInt() - scrollY
                    )
                }
            }

            tabLayout.post {
                isInteracting.element = false
            }
        }
    }
}
