/*
 * Compound quantity picker that edits a trolley quantity and shows a loading spinner or check mark
 * on its active action button. Plus/minus taps and typed edits flow through addQuantity and
 * commitEditedQuantity to the two caller-set callbacks, and the caller pushes the confirmed state
 * back through props. Attach and detach register and unregister the add button in
 * ProgressButtonRegistry.states, and applyLoadingState only animates text for buttons found there.
 * setLoading locks the inputs while a request runs and drives whichever action button is visible.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.a_2
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.databinding.FormBinding
import app.textwatch.AddToTrolleyViewProps
import com.google.android.material.button.MaterialButton
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.Quantity
import nz.co.ixletro.clickcollect.common.data.model.UnitOfMeasure
import nz.co.ixletro.clickcollect.common.views.progressButton.ButtonAttachParams
import nz.co.ixletro.clickcollect.common.views.progressButton.DrawableParams
import nz.co.ixletro.clickcollect.common.views.progressButton.ProgressButtonDrawables
import nz.co.ixletro.clickcollect.common.views.progressButton.ProgressButtonRegistry
import nz.co.ixletro.clickcollect.common.views.progressButton.ProgressButtonText
import nz.co.ixletro.clickcollect.common.views.ProgressParams

class AddToTrolleyView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), LifecycleObserver {

    companion object {
        private const val NO_VALUE = 0

        /**
         * Shared by both action buttons: loading disables the button and swaps in a white spinner,
         * and not loading re-enables it and restores the label from textResource.
         */
        private fun applyLoadingState(loading: Boolean, button: MaterialButton, @StringRes textResource: Int) {
            ProgressButtonRegistry.resetProgressOnly(button)
            if (loading) {
                button.isEnabled = false
                val params = ProgressParams().apply {
                    progressColor = Color.WHITE
                }
                button.context.resources
                val strokeWidthPx = params.progressStrokePx
                val radiusPx = params.progressRadiusPx
                val colors = params.progressColor?.let { intArrayOf(it) } ?: intArrayOf()
                val progressDrawable = CircularProgressDrawable(button.context).apply {
                    setStyle(CircularProgressDrawable.DEFAULT)
                    if (colors.isNotEmpty()) {
                        setColorSchemeColors(*colors)
                    }
                    // -1 means the value was not set
                    if (radiusPx != -1) {
                        centerRadius = radiusPx.toFloat()
                    }
                    if (strokeWidthPx != -1) {
                        strokeWidth = strokeWidthPx.toFloat()
                    }
                    // The sum is truncated before doubling, so radius 7.4 and stroke 2.5 give 9.9,
                    // then 9, then an 18 px square.
                    val size = (centerRadius + strokeWidth).toInt() * 2
                    setBounds(0, 0, size, size)
                }
                ProgressButtonDrawables.showDrawable(button, progressDrawable, params)
            } else {
                button.isEnabled = true
                val text = button.context.getString(textResource)
                ProgressButtonRegistry.resetProgressOnly(button)
                // Only registered buttons animate back to their label. This view only registers
                // buttonAddToTrolley, so the update button takes the plain text path unless it is
                // registered elsewhere.
                if (ProgressButtonRegistry.states.containsKey(button)) {
                    ProgressButtonText.animateText(button, text?.let { SpannableString(it) })
                } else {
                    button.text = text
                }
            }
        }
    }

    var props: AddToTrolleyViewProps = AddToTrolleyViewProps(Quantity(), UnitOfMeasure.UNKNOWN)
        set(value) {
            field = value
            binding.viewModel = value
            binding.buttonUpdateTrolley.visibility = GONE
        }

    private val checkDrawable = ContextCompat.getDrawable(context, R.drawable.animated_check)

    private var loading = false

    /**
     * Receives the quantity to commit from either action button or a finished text edit.
     */
    var onClickUpdateQuantity: ((quantity: Double, uom: UnitOfMeasure) -> Unit)? = null
    /**
     * Receives the result of each plus/minus step, which does not commit anything.
     */
    var onChangeQuantity: ((quantity: Double, uom: UnitOfMeasure) -> Unit)? = null

    /**
     * Declared after props because it reads props on creation; the initial props value is stored
     * without running its setter, so it never touches binding before binding exists.
     */
    val binding = FormBinding.inflate(LayoutInflater.from(context), this, true).apply {
        setViewModel(props)

        if (context is LifecycleOwner) {
            ProgressButtonRegistry.bind(context, buttonAddToTrolley)
        }

        buttonAddToTrolley.setOnClickListener {
            onClickUpdateQuantity?.invoke(props.quantityValue, props.unitOfMeasure)
        }

        buttonUpdateTrolley.setOnClickListener {
            onClickUpdateQuantity?.invoke(props.quantityValue, props.unitOfMeasure)
        }

        // Third and fourth buttons step the quantity up and down by the unit's step.
        thirdButton.setOnClickListener {
            addQuantity(props.unitOfMeasure.step, props.unitOfMeasure)
        }

        fourthButton.setOnClickListener {
            addQuantity(-props.unitOfMeasure.step, props.unitOfMeasure)
        }

        val sizePx = resources.getDimensionPixelSize(R.dimen.doneSize)
        checkDrawable!!.setBounds(0, 0, sizePx, sizePx)

        // Losing focus commits the typed value; commitEditedQuantity also clears focus itself,
        // which brings it back here.
        editTextQuantity.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                commitEditedQuantity()
            }
        }
        // set listener for IME's DONE action
        editTextQuantity.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                commitEditedQuantity()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Text that does not parse counts as null and yields 0.0, and any result at or below zero is
     * clamped to 0.0. For example, text "2" with step -2 gives 0, shown as "0".
     */
    fun addQuantity(quantity: Double, uom: UnitOfMeasure) {
        val wasDecimalInput = binding.editTextQuantity.text.toString().contains(".")
        val currentQuantity = binding.editTextQuantity.text.toString().toDoubleOrNull()
        // Keeps decimal formatting only when the user already typed a decimal point; otherwise the
        // whole-number part is shown.
        val newQuantity = currentQuantity?.plus(quantity)?.takeIf { it > 0.0 } ?: 0.0
        binding.editTextQuantity.setText(
            if (wasDecimalInput) a_2.D(newQuantity) else newQuantity.toInt().toString()
        )
        onChangeQuantity?.invoke(newQuantity, uom)
    }

    fun commitEditedQuantity() {
        // hide keyboard
        binding.editTextQuantity.let { editText ->
            val inputMethodManager = editText.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            editText.windowToken
            inputMethodManager?.hideSoftInputFromWindow(editText.windowToken, 0)
            // If the field still had focus, clearing it fires the focus listener, which calls this
            // method again and commits there.
            if (editText.hasFocus()) {
                editText.clearFocus()
                return
            }
        }

        // only update if we got a different value
        val newQuantity = binding.editTextQuantity.text.toString().toDoubleOrNull() ?: 0.0
        if (newQuantity == props.quantityValue) {
            return
        }

        onClickUpdateQuantity?.invoke(newQuantity, props.unitOfMeasure)
    }

    /**
     * Re-shows the check drawable on whichever action buttons are visible so it plays again after
     * a state change. The add button also gets the R.string.added label, and width is set to
     * NO_VALUE on both.
     */
    fun updateAnimatedDrawables() {
        // ensure check still plays
        with (binding.buttonAddToTrolley) {
            if (this.visibility == VISIBLE) {
                val params = DrawableParams().apply {
                    resId = R.string.added
                    width = NO_VALUE
                }
                ProgressButtonDrawables.showDrawable(this, checkDrawable!!, params)
            }
        }
        with (binding.buttonUpdateTrolley) {
            if (this.visibility == VISIBLE) {
                val params = DrawableParams().apply {
                    width = NO_VALUE
                }
                ProgressButtonDrawables.showDrawable(this, checkDrawable!!, params)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Registers the add button's params in the registry so later loading and text calls find
        // it. Its current text colors are captured when enableTextColor is set.
        with(binding.buttonAddToTrolley) {
            val params = ButtonAttachParams().apply { }
            if (params.enableTextColor) {
                params.textColorList = textColors
            }

            addOnAttachStateChangeListener(ProgressButtonRegistry.attachStateListener)
            ProgressButtonRegistry.states[this] = params
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        with(binding.buttonAddToTrolley) {
            // Undoes the attach registration only if the button is still registered, so a repeated
            // detach does nothing.
            if (ProgressButtonRegistry.states.containsKey(this)) {
                ProgressButtonText.release(this)
                ProgressButtonRegistry.states.remove(this)
                removeOnAttachStateChangeListener(ProgressButtonRegistry.attachStateListener)
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        // Repeated calls with the same state return early, so the spinner is not rebuilt and the
        // label is not restored twice.
        if (loading == isLoading) return
        loading = isLoading

        binding.editTextQuantity.isEnabled = !isLoading
        binding.fourthButton.isEnabled = !isLoading
        binding.thirdButton.isEnabled = !isLoading

        // The add button wins if both buttons are visible; if neither is, only the quantity inputs
        // are locked or unlocked.
        if (binding.buttonAddToTrolley.visibility == View.VISIBLE) {
            applyLoadingState(isLoading, binding.buttonAddToTrolley, R.string.add_to_trolley)
        } else if (binding.buttonUpdateTrolley.visibility == View.VISIBLE) {
            applyLoadingState(isLoading, binding.buttonUpdateTrolley, R.string.update)
        }
    }
}
