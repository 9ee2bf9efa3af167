/*
 * Shows one RecyclerView row per category, each a chip group bound to its CategoryChips section.
 * Each holder gets the same SearchViewModel and lifecycle owner on its binding when it is created.
 * Binding a position then only swaps in that row's section.
 */
package app.additem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChipBaseBinding
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.views.ChipView

class SuggestionsAdapter(
    items: ArrayList<CategoryChips>,
    viewModel: SearchViewModel,
    lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    data class CategoryChips(
        val category: String,
        val items: List<ChipView.ChipItem>
    ) {
        /**
         * Reports the name CategoriesItemsModel rather than CategoryChips in any string output.
         */
        override fun toString(): String = "CategoriesItemsModel(category=$category, items=$items)"
    }

    inner class CategoryChipsHolder(val binding: ChipBaseBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps a reference to the list that was passed in; the row count and positions are read from
     * it at call time.
     */
    private val sections: List<CategoryChips> = items
    private val viewModel: SearchViewModel = viewModel
    private val lifecycleOwner: LifecycleOwner = lifecycleOwner

    override fun getItemCount(): Int {
        return sections.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below holds because onCreateViewHolder only ever returns CategoryChipsHolder,
        // whatever the view type.
        val toBind = sections[position]

        (holder as SuggestionsAdapter.CategoryChipsHolder)
            .binding
            // Through the setter, which marks the label and chips for the next binding pass; the
            // field alone would leave the label blank.
            .setChipGroupState(toBind)
    }

    /**
     * Inflates the row without attaching it to the parent, since RecyclerView adds the root
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            DataBindingUtil.inflate<ChipBaseBinding>(
                LayoutInflater.from(parent.context),
                R.layout.row_quickadd_item,
                parent,
                false
            )
        binding.setChipViewModel(viewModel)
        binding.setLifecycleOwner(lifecycleOwner)
        return CategoryChipsHolder(binding)
    }
}
