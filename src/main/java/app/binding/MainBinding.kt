/*
 * Binds the main screen to a SearchViewModel. Its selected tab drives the bottom navigation, its
 * text visibility drives the collapsing toolbar and the container, and its header spacing sets a
 * top margin on the info layout. Setting the view model sets bit 0x10, LiveData changes arrive
 * through onFieldChange and set 0x1, 0x4 or 0x8, and invalidateAll sets 0x20. executeBindings
 * rereads and re-registers each LiveData and applies only the parts whose bits are set. It then
 * hands the view model to the included toolbar binding and runs that binding's pending work.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.additem.EntryMode
import app.additem.SearchViewModel
import app.melbera.listeners.ClickListener
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.views.navigation.BottomNavigationViewEx

class MainBinding : BaseMainNavBinding, ClickListener.ClickHandler {
    /**
     * -1 marks all bits dirty until the constructor's invalidateAll sets 0x20.
     */
    private var mDirtyFlags = -1L

    private val llInfo: LinearLayout
    private val collapsingToolbar: CollapsingToolbarLayout
    private val tabClickListener: ClickListener

    /**
     * Maps 9 views; slot 6 is the included view_additem_text layout declared in sIncludes, and
     * slots 7 and 8 are found by view id.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(
            component, view, 9, MainBinding.sIncludes, MainBinding.sViewsWithIds))

    private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : super(component, view,
            bindings[2] as BottomNavigationViewEx, bindings[1] as FloatingActionButton, bindings[4] as LinearLayout, bindings[5] as RecyclerView,
            bindings[7] as TabLayout, bindings[6] as ChipInputBinding) {
        val nestedScrollView = bindings[8] as NestedScrollView
        this.bottomNav.tag = null
        this.fabButton.tag = null
        this.recyclerView.tag = null
        this.llInfo = bindings[0] as LinearLayout
        this.llInfo.tag = null
        this.collapsingToolbar = bindings[3] as CollapsingToolbarLayout
        this.collapsingToolbar.tag = null
        this.container.tag = null
        val includedBinding: ViewDataBinding? = this.includedToolbar
        if (includedBinding != null) {
            setContainedBinding(includedBinding)
        }
        view.setTag(R.id.dataBinding, this)
        // The click listener is given this binding as its handler, and executeBindings attaches it
        // to the floating button on a full invalidate.
        this.tabClickListener = ClickListener(this, 1)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20
        }
        // The included toolbar is invalidated as well, and hasPendingBindings checks it too, so
        // the two bindings stay in step.
        includedToolbar.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            }
        }
        return if (includedToolbar.hasPendingBindings()) {
            true
        } else {
            false
        }
    }

    // The variable id is the one setViewModel notifies.
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 14) {
            setViewModel(variable as SearchViewModel?)
            return true
        }
        return false
    }

    override fun setViewModel(ViewModel: SearchViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags or 0x10
        }
        notifyPropertyChanged(14)
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            // Each local field id matches the first argument given to updateLiveDataRegistration
            // in executeBindings; in each handler only fieldId 0 sets a bit, and any other id
            // returns false.
            0 -> return selectedTab(value as LiveData<*>?, fieldId)
            1 -> return pagerAdapter(value as ChipInputBinding?, fieldId)
            2 -> return textVisibility(value as LiveData<*>?, fieldId)
            3 -> return headerSpacing(value as LiveData<*>?, fieldId)
            else -> return false
        }
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // Passes the owner on so the included binding observes its LiveData under the same
        // lifecycle.
        includedToolbar.setLifecycleOwner(lifecycleOwner)
    }

    private fun selectedTab(binding: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x1
        }
        return true
    }

    private fun pagerAdapter(binding: ChipInputBinding?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x2
        }
        return true
    }

    private fun textVisibility(binding: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x4
        }
        return true
    }

    private fun headerSpacing(binding: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x8
        }
        return true
    }

    override fun onClick(tab: Int) {
        if (mViewModel != null) {
            // Any click sets the entry mode to Hidden, whatever tab is passed; with no view model
            // the click does nothing.
            mViewModel!!.entryMode.value = EntryMode.Hidden
        }
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val searchViewModel0 = mViewModel
        var searchViewModelSelectedTab = 0

        var dataBindingInt = 0

        var dataBindingInt1 = 0
        // Each mask joins a value's own bit with 0x10 (new view model) and 0x20 (invalidate): 0x31
        // for the tab, 0x34 for visibility, 0x38 for spacing, and 0x3d for any of them.
        if (dirtyFlags and 0x3dL != 0L) {

            if (dirtyFlags and 0x31L != 0L) {
                val selectedTab = searchViewModel0?.selectedTab
                // Re-registers observation under local id 0 so later changes come back through
                // onFieldChange. A null view model passes null, which drops the earlier
                // observation, and safeUnbox turns a null value into 0.
                updateLiveDataRegistration(0, selectedTab)
                searchViewModelSelectedTab = ViewDataBinding.safeUnbox(selectedTab?.value)
            }
            if (dirtyFlags and 0x34L != 0L) {
                val textVisibility = searchViewModel0?.textVisibility
                updateLiveDataRegistration(2, textVisibility)
                dataBindingInt = ViewDataBinding.safeUnbox(textVisibility?.value as Int?)
            }
            if (dirtyFlags and 0x38L != 0L) {
                val headerSpacing = searchViewModel0?.headerSpacing
                updateLiveDataRegistration(3, headerSpacing)
                dataBindingInt1 = ViewDataBinding.safeUnbox(headerSpacing?.value as Int?)
            }
        }
        if (dirtyFlags and 0x31L != 0L) {
            // Moves the bar only when it shows a different tab, so an unchanged value does not
            // select the same item again.
            if (this.bottomNav.currentItem != searchViewModelSelectedTab) {
                try {
                    this.bottomNav.currentTab = searchViewModelSelectedTab
                    this.bottomNav.setSelectedItemId(this.bottomNav.menu.getItem(searchViewModelSelectedTab).itemId)
                } catch (e: Exception) {
                    // a tab index outside the menu is ignored
                }

            }
        }
        if (dirtyFlags and 0x20L != 0L) {
            this.fabButton.setOnClickListener(tabClickListener)
        }
        if (dirtyFlags and 0x38L != 0L) {
            // The value is a dimension resource id; when it is 0 the margin is left as it was.
            if (dataBindingInt1 != 0) {
                val params = this.llInfo.layoutParams as ViewGroup.MarginLayoutParams
                val topMargin = this.llInfo.resources.getDimension(dataBindingInt1).toInt()
                params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
                this.llInfo.layoutParams = params
            }
        }
        if (dirtyFlags and 0x34L != 0L) {

            // The value is used directly as a view visibility constant; a null view model or value
            // unboxes to 0, which is View.VISIBLE.
            this.collapsingToolbar.visibility = dataBindingInt
            this.container.visibility = dataBindingInt
        }
        if (dirtyFlags and 0x30L != 0L) {

            includedToolbar.setViewModel(searchViewModel0)
        }
        // Runs the included binding's pending work in this same pass.
        executeBindingsOn(includedToolbar)
    }

    companion object {

        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(9)
        private val sViewsWithIds: SparseIntArray

        init {
            // Layout slot 4 holds an include of view_additem_text whose binding goes to slot 6,
            // the ChipInputBinding passed to the base class.
            sIncludes.setIncludes(4, arrayOf("view_additem_text"), intArrayOf(6), intArrayOf(R.layout.view_additem_text))

            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.tl_categories, 7)
            sViewsWithIds.put(R.id.nsv_wrapper, 8)
        }
    }

}
