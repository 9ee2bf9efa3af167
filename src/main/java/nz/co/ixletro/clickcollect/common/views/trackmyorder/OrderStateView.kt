/*
 * Draws one step of the order progress row: an icon, a label and two connector lines, startView
 * and endView. OrderProgressView assigns tmoState, hasNext and hasPrevious and sets the label
 * first. Only then does it call updateViewState, because the ACTIVE branch reads tmoState.iconRes.
 * updateViewState records the new TmoInternalViewState and restyles the icon, the label weight and
 * both line colours. The icon is crossfaded when animated and set directly otherwise.
 */
package nz.co.ixletro.clickcollect.common.views.trackmyorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.util.crossfadeImage
import app.util.setBoldText
import androidx.core.content.ContextCompat
import databinding.ViewTmoStateBinding
import nz.co.ixletro.android.pickup.R
import kotlin.jvm.JvmOverloads

class OrderStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as PENDING. updateViewState compares requests against this value, so a fresh view
     * ignores a PENDING request.
     */
    var viewState: TmoInternalViewState = TmoInternalViewState.PENDING
    var tmoState: TmoState = TmoState.PendingState
    var hasPrevious: Boolean = false
    var hasNext: Boolean = false

    val binding: ViewTmoStateBinding
    /**
     * Both colours are resolved once in init. The line colours in every branch of updateViewState
     * come only from these two values.
     */
    private val activeColor: Int
    private val inactiveColor: Int

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewTmoStateBinding.inflate(inflater, this, true)

        activeColor = ContextCompat.getColor(context, R.color.dark_sky_blue)
        inactiveColor = ContextCompat.getColor(context, R.color.greys_silver_sand)
    }

    fun updateViewState(
        newViewState: TmoInternalViewState,
        animated: Boolean
    ) {
        // Asking for the current state does nothing, so no image or colour is touched. Otherwise
        // the field is updated before styling.
        if (viewState == newViewState) return
        else {
            viewState = newViewState
        }

        binding.run {
            when (newViewState) {
                // ACTIVE shows the state's own icon and a bold label. The line toward the previous
                // step turns active, while the line toward the next step stays inactive.
                TmoInternalViewState.ACTIVE -> {
                    if (animated) {
                        orderStateImageView.crossfadeImage(context, tmoState.iconRes)
                    } else {
                        orderStateImageView.setImageResource(tmoState.iconRes)
                    }

                    // title
                    orderStateLabel.setBoldText(true)

                    // previous line
                    endView.setBackgroundColor(activeColor)

                    // next line
                    startView.setBackgroundColor(inactiveColor)
                }
                // PENDING shows a non-bold label, and both lines are inactive.
                TmoInternalViewState.PENDING -> {
                    if (animated) {
                        orderStateImageView.crossfadeImage(context, 2131230960)
                    } else {
                        orderStateImageView.setImageResource(2131230960)
                    }

                    // title
                    orderStateLabel.setBoldText(false)

                    // previous line
                    endView.setBackgroundColor(inactiveColor)

                    // next line
                    startView.setBackgroundColor(inactiveColor)
                }
                // DONE shows a non-bold label and colours both lines active. A run of done steps
                // therefore joins into one active-coloured track.
                TmoInternalViewState.DONE -> {
                    if (animated) {
                        orderStateImageView.crossfadeImage(context, 2131230959)
                    } else {
                        orderStateImageView.setImageResource(2131230959)
                    }

                    // title
                    orderStateLabel.setBoldText(false)

                    // previous line
                    endView.setBackgroundColor(activeColor)

                    // next line
                    startView.setBackgroundColor(activeColor)
                }
            }
        }
    }
}
