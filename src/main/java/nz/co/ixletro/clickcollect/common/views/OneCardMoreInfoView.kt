/*
 * Vertical LinearLayout that inflates OfferDetailsBaseBinding into itself when built. Assigning
 * props stores the value and passes it into the binding's actions variable, so the inflated layout
 * reads from it.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.OfferDetailsBaseBinding
import app.textwatch.OneCardMoreInfoViewProps
import nz.co.ixletro.android.pickup.R

class OneCardMoreInfoView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var props: OneCardMoreInfoViewProps? = null
        set(value) {
            field = value
            binding.actions = value
        }

    private val binding: OfferDetailsBaseBinding =
        OfferDetailsBaseBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
    }


}
