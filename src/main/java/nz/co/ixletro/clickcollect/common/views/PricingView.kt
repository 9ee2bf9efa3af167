/*
 * Inflates a data-bound pricing layout and binds a PricingModel to it. Each constructor inflates
 * the layout and binds the current model, and assigning the model later rebinds the layout.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import databinding.ViewPricingBinding
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel.PricingModel

class PricingView : ConstraintLayout {
    /**
     * Each constructor assigns this property.
     */
    private val binding: ViewPricingBinding

    /**
     * Starts as an empty PricingModel so the layout is bound to a model before any caller assigns one.
     */
    var model: PricingModel = PricingModel()
        set(value) {
            field = value
            // Keeps the stored model and the layout's bound model the same.
            binding.setModel(value)
        }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // Property initializers run before this constructor body, so the model here is the default
        // PricingModel.
        binding = (DataBindingUtil.inflate<ViewPricingBinding>(LayoutInflater.from(context), R.layout.view_pricing, this, true, null) as ViewPricingBinding).also {
            it.setModel(model)
        }
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        // Same inflation as the other constructor, so a view built by either constructor starts
        // bound to the default model.
        binding = (DataBindingUtil.inflate<ViewPricingBinding>(LayoutInflater.from(context), R.layout.view_pricing, this, true, null) as ViewPricingBinding).also {
            it.setModel(model)
        }
    }
}
