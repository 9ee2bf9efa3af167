/*
 * Keeps its own bay list and selected index. setItems replaces the list, and each row is a plain
 * TextView styled like the spinner. notifyItemSelected is the one path by which a row tap updates
 * the index, the spinner text and the listener.
 */
package app.spinner.listeners

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import com.skydoves.powerspinner.PowerSpinnerInterface
import com.skydoves.powerspinner.PowerSpinnerView

/**
 * Lists the bays of the direct-to-boot picker in the spinner's popup. A tap selects the bay: the
 * spinner shows its label and the selection listener hears the old and new bay.
 */
class BaySpinnerAdapter(
    override val spinnerView: PowerSpinnerView,
) : RecyclerView.Adapter<BaySpinnerAdapter.BayViewHolder>(), PowerSpinnerInterface<BayItem> {

    /**
     * Read once from the spinner when the adapter is built, before any bays are set.
     */
    override var index: Int = spinnerView.selectedIndex
    override var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<BayItem>? = null
    private val bays = ArrayList<BayItem>()

    class BayViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BayViewHolder {
        // Rows copy the spinner's padding and text colour. textSize is divided by scaledDensity
        // because the spinner reports pixels while the setter takes sp.
        val label = TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(spinnerView.paddingLeft, spinnerView.paddingTop, spinnerView.paddingRight, spinnerView.paddingBottom)
            setTextColor(spinnerView.currentTextColor)
            textSize = spinnerView.textSize / resources.displayMetrics.scaledDensity
        }
        return BayViewHolder(label).also { holder ->
            label.setOnClickListener {
                // The position is read at tap time, and a row with no adapter position is ignored.
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { notifyItemSelected(it) }
            }
        }
    }

    override fun onBindViewHolder(holder: BayViewHolder, position: Int) {
        holder.label.text = bays[position].label
    }

    override fun setItems(itemList: List<BayItem>) {
        bays.clear()
        bays.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun notifyItemSelected(index: Int) {
        // An out-of-range index, including any index on an empty list, leaves the selection
        // unchanged.
        if (index !in bays.indices) return
        val oldIndex = this.index
        this.index = index
        spinnerView.notifyItemSelected(index, bays[index].label)
        // The old bay uses getOrNull because the previous index may point at no bay, such as the
        // starting index or one beyond a shorter list after setItems; the listener then gets null.
        onSpinnerItemSelectedListener?.onItemSelected(oldIndex, bays.getOrNull(oldIndex), index, bays[index])
    }

    override fun getItemCount(): Int = bays.size
}
