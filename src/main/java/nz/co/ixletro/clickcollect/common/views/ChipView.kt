/*
 * Lays out a wrapping row of checkable chips, one per ChipItem, with each chip keeping its item in
 * its tag. setChips replaces all children with fresh chips from createChipView and then marks a
 * selection through applySelection, which matches items to chips by name, ignoring case. A tap on
 * a chip flips its checked state, passes the item and its new state to every listener in
 * onItemSelectedChangedListeners, then restyles the chip. getSelected reads the items back from
 * the checked chips. Selection lives only in the chips' checked flags, so anything that removes
 * children also drops the selection.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.view.children
import app.ui.dialog.ChipCheckView
import com.fullstory.instrumentation.InstrumentInjector
import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.ExtendedFlexboxLayout
import com.google.android.flexbox.FlexWrap
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import java.util.Locale
import nz.co.ixletro.android.pickup.R
import app.util.HeadingTextSpan

class ChipView<T : ChipView.ChipItem> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    ExtendedFlexboxLayout(context, attrs, defStyleAttr) {

    /**
     * Chips move onto a further line when a line is full, packed toward the start on both axes.
     */
    init {
        flexWrap = FlexWrap.WRAP
        alignItems = AlignItems.FLEX_START
        alignContent = AlignContent.FLEX_START
    }

    /**
     * Each tap calls these in insertion order with the tapped item and its new checked state;
     * applySelection changes checks without calling them.
     */
    val onItemSelectedChangedListeners = mutableListOf<(T, Boolean) -> Unit>()

    var onItemSelectedListener: (String) -> Unit = NoOpSelectionCallback.noOpCallback

    /**
     * if true then selection will be enabled.
     */
    var selectable: Boolean = true

    /**
     * Every chip shares this one listener, and the tag cast relies on chips built by
     * createChipView, which stores the item there.
     */
    private val chipClickListener = View.OnClickListener { view ->
        val chip = view as AppCompatCheckedTextView
        chip.isChecked = !chip.isChecked
        val chipItem = chip.tag as T
        val isChecked = chip.isChecked
        onItemSelectedChangedListeners.forEach { listener ->
            listener(chipItem, isChecked)
        }
        updateChipStyle(chip)
    }

    /**
     * Returns the items of checked chips in child order; unchecked or non-checkable children are
     * left out by CheckedChipFilter.
     */
    fun getSelected(): List<T> =
        children.filter(CheckedChipFilter.checkedFilter).map { (it as AppCompatCheckedTextView).tag as T }
            .toList()

    /**
     * This single params object is assigned to every chip, so changing it changes the spacing of
     * all of them; it puts the 4dp spacing dimension at the end and bottom of each chip.
     */
    private val chipLayoutParams =
        ExtendedFlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            marginEnd = resources.getDimension(R.dimen.spacing_4dp).toInt()
            setMargins(marginLeft, marginTop, marginRight, resources.getDimension(R.dimen.spacing_4dp).toInt())
        }

    /**
     * The template drawable is loaded once, when the first chip is created.
     */
    private val chipBackgroundLazy: Lazy<Drawable> = lazy {
        InstrumentInjector.Resources_getDrawable(resources, R.drawable.chip_background)
    }

    private val chipBackground: Drawable
        get() = chipBackgroundLazy.value

    var chipFactory: ChipFactory<T>? = null

    fun createChipView(chipItem: ChipItem): ChipCheckView =
        ChipCheckView(this, context).apply {
            layoutParams = chipLayoutParams
            // Each chip gets a new drawable from the template's constant state, so chips do not
            // share one Drawable instance; with no constant state the chip has no background.
            background = chipBackground.constantState?.newDrawable()
            text = chipItem.name
            tag = chipItem
            setTextAppearance(this.context, R.style.TypeBodyStyleCentered)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setOnClickListener(chipClickListener)
        }

    /**
     * Unchecks every chip, then checks each chip whose item name equals a selected name, ignoring
     * case; selected names with no chip become new chips only when autoCreateChip is true.
     * Example: with chips Milk and Bread and selectedList milk and Eggs, Milk is checked and Bread
     * unchecked, and Eggs is skipped or, with autoCreateChip, created, added and checked. Does
     * nothing while selectable is false.
     */
    fun applySelection(selectedList: List<T>, autoCreateChip: Boolean) {
        if (selectable) {
            val appCompat = children
                .filterIsInstance<AppCompatCheckedTextView>()

            // associateBy consumes the whole sequence, so every chip is unchecked before the name
            // filter keeps only the chips that match a selected name.
            val existingChips = appCompat
                // keeps every chip, whatever its tag
                .filter { it.tag is Any? }
                .onEach { it.isChecked = false }
                .associateBy { it.tag as T }
                .filter { selectedList.find { selectedItem -> it.key.name.equals(selectedItem.name, ignoreCase = true) } != null }
                .let { chipMap ->
                    if (autoCreateChip) {
                        chipMap.withDefault {
                            createChipView(it).also { addView(it) }
                        }
                    } else {
                        chipMap
                    }
                }

            selectedList.forEach { selectedItem ->
                val chip = existingChips.mapKeys {
                    it.key.name.lowercase(Locale.getDefault())
                }[selectedItem.name.lowercase(Locale.getDefault())]
                    ?: if (autoCreateChip) createChipView(selectedItem).also { addView(it) } else null

                // Without autoCreateChip, a selected name with no matching chip is skipped.
                chip?.isChecked = true
            }

            // Every chip is restyled afterwards because isChecked was set directly, which skips
            // the restyle in the click listener.
            children
                .filterIsInstance<AppCompatCheckedTextView>()
                .forEach { updateChipStyle(it) }
        }
    }

    /**
     * isDynamic is fixed at construction, while id, name and orderPriority are left to subclasses;
     * only name is read in this class.
     */
    abstract class ChipItem(val isDynamic: Boolean = false) {
        abstract var id: String
        abstract var name: String
        abstract var orderPriority: Int
    }

    interface ChipFactory<T : ChipItem>

    private class CheckedChipFilter : (View) -> Boolean {
        override fun invoke(view: View): Boolean = view is AppCompatCheckedTextView && view.isChecked

        companion object {
            val checkedFilter = CheckedChipFilter()
        }
    }

    companion object {
        /**
         * Checked chips lose any HeadingTextSpan in their text and take the white centered style;
         * unchecked chips take the plain centered style, and removed spans are not put back.
         */
        fun updateChipStyle(chip: AppCompatCheckedTextView) {
            val chipStyle = if (chip.isChecked) {
                val spannable = SpannableString.valueOf(chip.text)
                spannable.getSpans(0, spannable.length, HeadingTextSpan::class.java).forEach {
                    spannable.removeSpan(it)
                }
                chip.text = spannable

                R.style.TypeBodyStyleCenteredWhite
            } else {
                R.style.TypeBodyStyleCentered
            }
            chip.setTextAppearance(chip.context, chipStyle)
        }

        @JvmStatic
        fun <T : ChipItem> addOnItemSelectedChangedListener(view: ChipView<T>, listener: (T, Boolean) -> Unit) {
            view.onItemSelectedChangedListeners.add(
                listener
            )
        }

        @JvmStatic
        fun <T : ChipItem> setChips(view: ChipView<T>, chipItems: List<T>?, selected: List<T>?) {
            chipItems?.let { applicableItems ->
                val chips = applicableItems.map { view.createChipView(it) as View }
                view.removeAllViews()
                view.addViews(chips)
            }
            selected?.let { selectedItems ->
                view.applySelection(selectedItems, false)
            }
        }
    }

    /**
     * Default for onItemSelectedListener; it ignores the value it is given.
     */
    private class NoOpSelectionCallback : (String) -> Unit {
        override fun invoke(selectedValue: String) {
        }

        companion object {
            val noOpCallback = NoOpSelectionCallback()
        }
    }
}
