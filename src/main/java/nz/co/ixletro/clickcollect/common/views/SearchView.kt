/*
 * A card that inflates a bound search layout and swaps its trailing button icon between search and
 * close as text appears or disappears. It passes button clicks and editor actions to outside
 * listeners. clearSearch either clears the text and reopens the keyboard, or runs a search,
 * through the two callbacks.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.os.IBinder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager

import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil

import app.binding.SearchInputBaseBinding
import app.ui.dialog.ClearClickListener
import app.ui.dialog.SearchEditorActionListener
import app.util.TextChangeListener

import androidx.core.content.ContextCompat

import nz.co.ixletro.android.pickup.R

class SearchView(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs) {

    /**
     * clearSearch calls this with the current text when the field is empty; it is lateinit, so
     * reading it before assignment throws.
     */
    lateinit var searchCallback: (String) -> Unit

    lateinit var clearCallback: (Unit) -> Unit

    private val binding: SearchInputBaseBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_search, this, true
        )

    /**
     * The icon follows the text length: search when empty, close otherwise, matching the two
     * branches of clearSearch.
     */
    init {
        binding.searchEditText.addTextChangedListener(TextChangeListener {
            binding.clearButton.setImageDrawable(
                when (it.length) {
                    0 -> ContextCompat.getDrawable(context, R.drawable.ic_search_icon)
                    else -> ContextCompat.getDrawable(context, R.drawable.ic_close_icon)
                }
            )
        })

        binding.clearButton.setOnClickListener(ClearClickListener(binding, this, context))

        binding.searchEditText.setOnEditorActionListener(SearchEditorActionListener(this))
    }

    companion object {
        fun clearSearch(
            binding: SearchInputBaseBinding,
            view: SearchView,
            context: Context
        ) {
            // With text present, it clears the text, notifies clearCallback, then refocuses the
            // field and asks the input method to show the keyboard so typing can resume. With an
            // empty field, searchCallback receives the empty string.
            if (binding.searchEditText.text.isNotEmpty()) {
                binding.searchEditText.text.clear()
                view.clearCallback(Unit)
                val windowToken: IBinder = view.rootView.windowToken
                binding.searchEditText.requestFocus()
                (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
                    binding.searchEditText, 0
                )
            } else {
                view.searchCallback(binding.searchEditText.text.toString())
            }
        }
    }

    fun setSearchTerm(term: String) {
        binding.searchEditText.setText(term)
    }
}
