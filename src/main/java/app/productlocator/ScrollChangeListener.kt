package app.productlocator

import android.view.View

class ScrollChangeListener(private val fragment: ProductLocatorFragment) : View.OnScrollChangeListener {
    // The fixed header is highlighted once the list is scrolled away from the top
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // -1 checks upward; false only when the list sits at its very top.
        fragment.binding.card.isSelected = v.canScrollVertically(-1)
    }
}
