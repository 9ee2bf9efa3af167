/*
 * Wraps a data-bound layout holding an item-list field, a notes field with a placeholder, and a
 * submit button. Two static binding adapters push "itemList" and "notes" values into the fields
 * and decide which notes views are shown. A single-line list keeps the notes section visible,
 * while a multi-line list clears the notes and hides the section. The submit button is enabled
 * only while the list text is non-empty.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import databinding.ViewListItemInputBinding
import app.ui.dialog.ListItemEditorActionListener
import nz.co.ixletro.android.pickup.R
import app.resources.StyleableAttrs

class ListItemInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0) {

    /**
     * Gives layout expressions a handle through which they can reach this outer view.
     */
    inner class BindingHandler {
        // the input view whose buttons call this handler
        val inputView: ListItemInputView
            get() = this@ListItemInputView
    }

    /**
     * Inflated and attached during construction; it is declared above the init block, so it
     * already exists when that block runs.
     */
    val binding: ViewListItemInputBinding = (DataBindingUtil.inflate<ViewListItemInputBinding>(
        LayoutInflater.from(context), R.layout.view_list_item_input, this, true, null
    ) as ViewListItemInputBinding).also {
        it.setHandler(BindingHandler())
    }

    var itemList: String
        get() = binding.itemListInput.text.toString()
        set(value) = binding.itemListInput.setText(value).also {
            // Moves the cursor to the end of the new text, so setting "milk" leaves the cursor at
            // position 4.
            binding.itemListInput.setSelection(value.length)
        }

    var notes: String
        get() = binding.notesInput.text.toString()
        set(value) = binding.notesInput.setText(value).also {
            binding.notesInput.setSelection(value.length)
        }

    var onSubmit: (() -> Unit)? = null

    // set by the submit button and the keyboard's Done; the focus button opens the notes
    var isExpanded = false

    init {
        // The theme is read with a safe call, so when the theme is null the typed array is null
        // and no label is read.
        val typedArray = context.theme?.obtainStyledAttributes(attrs, StyleableAttrs.LIST_ITEM_INPUT_VIEW, 0, 0)

        // Index 0 is the first attribute in the styleable array; if that attribute is absent the
        // button text becomes null.
        binding.submitButton.text = typedArray?.getString(0)
        typedArray?.recycle()
        binding.itemListInput.setOnEditorActionListener(ListItemEditorActionListener(this@ListItemInputView))
    }

    /**
     * Lets applyNotes derive notes visibility from its content on the first non-null value only.
     */
    private var notesInitialized = false
    /**
     * Exactly one of the notes input and its placeholder is visible after each call.
     */
    fun updateNotesVisibility(visibleNotes: Boolean) = with(binding) {
        if (visibleNotes) {
            notesInput.visibility = View.VISIBLE
            notesPlaceholder.visibility = View.GONE
        } else {
            notesInput.visibility = View.GONE
            notesPlaceholder.visibility = View.VISIBLE
        }
    }

    fun showKeyboard() {
        binding.itemListInput.requestFocus()
        // Returns early, after focus has already been requested, when no InputMethodManager is
        // available.
        val imm = context
            ?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            ?: return
        // The keyboard is shown only when the view is attached to a window.
        if (rootView?.windowToken != null) {
            imm.showSoftInput(binding.itemListInput, 0)
        }
    }

    companion object {
        @JvmStatic
        @BindingAdapter("itemList")
        fun applyItemList(view: ListItemInputView, text: String?) {
            if (text == null) return
            // Fewer than two lines counts as single-line: "eggs" and "" each give one line, while
            // "eggs\nmilk" gives two.
            val linesEmpty = text.lines().size < 2
            // Notes are only offered while the list is a single line; a multi-line list clears and hides them
            if (view.binding.notesSection.visibility != View.GONE || linesEmpty) {
                with(view.binding) {
                    notesSection.visibility = if (linesEmpty) {
                        view.updateNotesVisibility(view.notes.isNotEmpty())
                        View.VISIBLE
                    } else {
                        // Goes through the notes setter, so the notes text is cleared and its
                        // cursor is reset to 0.
                        view.notes = ""
                        // Focus moves to the list field before the notes input is hidden.
                        itemListInput.requestFocus()
                        notesInput.visibility = View.GONE
                        notesPlaceholder.visibility = View.GONE
                        View.GONE
                    }
                }
            }
            // Skipping an unchanged value avoids resetting the text and moving the cursor to the
            // end.
            if (text != view.itemList) {
                view.itemList = text
            }
            // A null value returned earlier, so in that case the button state stays as it was.
            view.binding.submitButton.isEnabled = text.isNotEmpty()
        }

        @JvmStatic
        @BindingAdapter("notes")
        fun applyNotes(view: ListItemInputView, text: String?) {
            if (text == null) return

            if (text != view.notes) {
                view.notes = text
            }
            // Later notes values change only the text and never the visibility.
            if (!view.notesInitialized) {
                view.notesInitialized = true
                view.updateNotesVisibility(view.notes.isNotEmpty())
            }
        }

    }
}
