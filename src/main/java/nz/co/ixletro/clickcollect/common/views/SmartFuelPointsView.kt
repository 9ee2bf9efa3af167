/*
 * Shows fuel points: setting props copies single characters of the formatted points, plus a type
 * and label, into the data binding inflated into this layout.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import databinding.SmartFuelPointsViewBinding

class SmartFuelPointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding =
        SmartFuelPointsViewBinding.inflate(LayoutInflater.from(context), this, true)

    var props: SmartFuelPointsViewProps? = null
        set(value) {
            field = value
            val points = value?.formattedFuelPoints
            // For example, "1.5k" gives title "1", subtitle "5" and value "k"; a missing index
            // gives a space, and null props give an empty string.
            binding.title = points?.getOrElse(0) { ' ' }?.toString() ?: ""
            binding.subtitle = points?.getOrElse(2) { ' ' }?.toString() ?: ""
            binding.value = points?.getOrElse(3) { ' ' }?.toString() ?: ""
            // Null props fall back to total earned points.
            binding.pointsType = value?.type ?: SmartFuelPointsViewProps.Type.TOTAL_EARNED_POINTS
            binding.label = value?.subScriptText ?: "**"
        }
}
