/*
 * Binds an input row to a ListItemInputView.BindingHandler. setHandler stores the handler, sets
 * dirty bit 1 and requests a rebind, and executeBindings then attaches two click listeners that
 * carry that handler. The focus button opens the notes field and focuses it; the submit button
 * runs the view's submit callback, collapses the view and returns focus to the item field. The
 * listener objects are created once and reused, and only their handler is replaced on each bind.
 * The constructor calls invalidateAll, which sets bit 2, so the first bind always runs.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.views.ListItemInputView

class ListItemInputBinding : databinding.ViewListItemInputBinding {

    /**
     * -1 marks everything dirty until the constructor's invalidateAll narrows it to 2.
     */
    private var mDirtyFlags = -1L

    /**
     * Cached so that repeated binds reuse one listener object per button.
     */
    private var ivCameraMicandroidViewViewOnClickListener: FocusClickListener? = null
    private var ivSubmitandroidViewViewOnClickListener: SubmitClickListener? = null

    /**
     * Maps 7 views under the root; slots 3 to 6 are located by view id through VIEW_IDS.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(
            component, view, 7, null, ListItemInputBinding.VIEW_IDS))

    private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : super(component, view,
            bindings[2] as Button, bindings[1] as MaterialButton, bindings[5] as View,
            bindings[4] as EditText, bindings[6] as EditText, bindings[3] as LinearLayout) {
        // Clears the tags of the views this binding fills, registers the binding on the root view
        // and schedules the first full bind.
        this.focusButton.tag = null
        this.submitButton.tag = null
        (bindings[0] as LinearLayout).tag = null
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        return false
    }

    // The variable id is the one setHandler notifies.
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 3) {
            setHandler(variable as ListItemInputView.BindingHandler?)
            return true
        }
        return false
    }

    override fun setHandler(Item: ListItemInputView.BindingHandler?) {
        this.handler = Item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var IvCameraMicandroidViewViewOnClickListener: FocusClickListener? = null
        var IvSubmitandroidViewViewOnClickListener: SubmitClickListener? = null
        val item = this.handler

        // 0x3 is the handler bit or the invalidate bit; with a null handler the locals stay null
        // and the buttons' click listeners are removed below.
        if (dirtyFlags and 0x3L != 0L && item != null) {
            IvCameraMicandroidViewViewOnClickListener = this.ivCameraMicandroidViewViewOnClickListener
            if (IvCameraMicandroidViewViewOnClickListener == null) {
                IvCameraMicandroidViewViewOnClickListener = FocusClickListener()
                this.ivCameraMicandroidViewViewOnClickListener = IvCameraMicandroidViewViewOnClickListener
            }
            IvCameraMicandroidViewViewOnClickListener.value = item

            IvSubmitandroidViewViewOnClickListener = this.ivSubmitandroidViewViewOnClickListener
            if (IvSubmitandroidViewViewOnClickListener == null) {
                IvSubmitandroidViewViewOnClickListener = SubmitClickListener()
                this.ivSubmitandroidViewViewOnClickListener = IvSubmitandroidViewViewOnClickListener
            }
            IvSubmitandroidViewViewOnClickListener.value = item
        }
        if (dirtyFlags and 0x3L != 0L) {

            this.focusButton.setOnClickListener(IvCameraMicandroidViewViewOnClickListener)
            this.submitButton.setOnClickListener(IvSubmitandroidViewViewOnClickListener)
        }
    }


    class FocusClickListener : View.OnClickListener {

        var value: ListItemInputView.BindingHandler? = null

        /**
         * value is set before this listener is attached to a button, so the !! holds for any click
         * it receives.
         */
        override fun onClick(view: View) {
            com.dynatrace.android.callback.a_2.f(view)
            // The finally makes the closing call run even if the click handling throws, keeping it
            // paired with the call just before the try.
            try {
                // the handler's enclosing input view
                val inputView = value!!.inputView
                inputView.updateNotesVisibility(true)
                inputView.binding.notesInput.requestFocus()
            } finally {
                com.dynatrace.android.callback.a_2.g()
            }
        }
    }

    class SubmitClickListener : View.OnClickListener {

        var value: ListItemInputView.BindingHandler? = null

        override fun onClick(view: View) {
            com.dynatrace.android.callback.a_2.f(view)
            try {
                // the handler's enclosing input view
                val inputView = value!!.inputView
                // The submit callback runs first, while the view is still expanded; a null
                // callback is skipped and the remaining steps still run.
                inputView.onSubmit?.invoke()
                inputView.isExpanded = false
                inputView.updateNotesVisibility(false)
                inputView.binding.itemListInput.requestFocus()
            } finally {
                com.dynatrace.android.callback.a_2.g()
            }
        }
    }

    companion object {
        private val VIEW_IDS: SparseIntArray

        init {
            // Maps view ids to binding slots 3 to 6, matching the casts in the private
            // constructor: 3 is the LinearLayout, 4 and 6 the two EditTexts, 5 the divider.
            VIEW_IDS = SparseIntArray()
            VIEW_IDS.put(R.id.ll_fake_et, 3)
            VIEW_IDS.put(R.id.et_itemList, 4)
            VIEW_IDS.put(R.id.divider_notes, 5)
            VIEW_IDS.put(R.id.et_notes, 6)
        }
    }

}
