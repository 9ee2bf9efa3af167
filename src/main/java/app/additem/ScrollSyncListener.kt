/*
 * Selects the tab that matches the list entry at the current scroll offset of the surrounding
 * NestedScrollView.
 */
package app.additem

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Ref

class ScrollSyncListener(
    private val isInteracting: Ref.BooleanRef,
    private val recycler: RecyclerView,
    private val tabLayout: TabLayout
) : NestedScrollView.OnScrollChangeListener
{
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    )
    {
        // Skips the update while a tab-driven scroll or an earlier pass is in progress. The flag
        // is cleared by a post, so it stays set until the main thread has handled the messages
        // already queued.
        if (!isInteracting.element)
        {
            isInteracting.element = true
            var position: Int?
            try
            {
                // The scroll offsets are used as a point in the recycler's own coordinates. For
                // example, scrollY 600 picks the child that covers y=600 in the list, and that
                // child's adapter position is taken as the tab index.
                position = recycler
                    .findChildViewUnder(scrollX.toFloat(), scrollY.toFloat())
                    ?.let { recycler.findContainingViewHolder(it)?.adapterPosition }
            }
            catch (e: NullPointerException)
            {
                e.printStackTrace()
                position = null
            }

            // getTabAt returns null past the last tab, and then nothing is selected. The select
            // call reaches TabSelectionListener while the flag is set, so it does not scroll back.
            position?.let { tabLayout.getTabAt(it)?.select() }

            tabLayout.post {
                isInteracting.element = false
            }
        }
    }
}
