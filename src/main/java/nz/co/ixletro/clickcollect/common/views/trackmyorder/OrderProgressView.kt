/*
 * Lays out a horizontal row of order progress steps. setStates copies the given TmoState list and
 * clears the inflated root layout. It then builds one OrderStateView per state, sets each view's
 * label and connector visibility, and adds the views. Finally a ConstraintSet links them left to
 * right and spreads them across the width. stateViews and states keep the order of the input list,
 * and both are replaced together on each non-empty call.
 */
package nz.co.ixletro.clickcollect.common.views.trackmyorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import app.util.replaceAllWith
import databinding.ViewTmoProgressBinding
import kotlin.jvm.JvmOverloads

class OrderProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Index i here matches index i in states; the connector flags are derived from these
     * positions.
     */
    val stateViews = mutableListOf<OrderStateView>()
    val states = mutableListOf<TmoState>()
    private val binding: ViewTmoProgressBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewTmoProgressBinding.inflate(inflater, this, true)
    }

    fun setStates(newStates: List<TmoState>) {
        // An empty list returns early, so the row already on screen stays instead of being
        // cleared.
        if (newStates.isEmpty()) {
            return
        }

        states.replaceAllWith(newStates)
        // Old children are removed before new ones are added, so repeated calls don't stack extra
        // steps.
        binding.rootLayout.removeAllViews()
        stateViews.replaceAllWith(
            states.map { state ->
                OrderStateView(context).also { stateView ->
                    stateView.id = View.generateViewId()
                    stateView.tmoState = state
                }
            }
        )
        // With three views at indices 0, 1 and 2, hasNext is true, true, false and hasPrevious is
        // false, true, true. So the first view hides its endView and the last view hides its
        // startView.
        stateViews.forEach { stateView ->
            stateView.hasNext = stateViews.indexOf(stateView) >= 0 && stateViews.indexOf(stateView) < stateViews.size - 1
            stateView.hasPrevious = stateViews.indexOf(stateView) > 0 && stateViews.indexOf(stateView) <= stateViews.size - 1

            // default display
            stateView.binding.run {
                orderStateLabel.text = stateView.context.getString(stateView.tmoState.labelRes)
                startView.isVisible = stateView.hasNext
                endView.isVisible = stateView.hasPrevious
            }
            stateView.updateViewState(stateView.viewState, animated = false)
        }

        // 54 dp converted to pixels; at a density of 3.0 this gives 162 px. The width of 0 leaves
        // the horizontal size to the constraints.
        val widgetHeight = (54 * resources.displayMetrics.density).toInt()
        val childLayoutParams = ViewGroup.LayoutParams(0, widgetHeight)

        val rootLayout = binding.rootLayout
        stateViews.forEach { stateView ->
            rootLayout.addView(stateView, childLayoutParams)
        }

        // Cloning takes the constraints of the children just added, so the connect calls below
        // build on the current layout.
        val constraintSet = ConstraintSet().apply { clone(rootLayout) }
        var previousStateView: OrderStateView? = null
        stateViews.forEach { stateView ->

            val hasNextStateViews = stateViews.indexOf(stateView) >= 0 && stateViews.indexOf(stateView) < stateViews.size - 1

            // connect the left side to the parent (first) or to the previous state view
            when {
                // Only the first view has no predecessor, so it anchors its left edge to the
                // parent.
                previousStateView == null -> {
                    constraintSet.connect(
                        stateView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0
                    )
                }
                else -> {
                    // Every later view starts where the previous view ends.
                    constraintSet.connect(
                        stateView.id, ConstraintSet.LEFT, previousStateView!!.id, ConstraintSet.RIGHT, 0
                    )
                    if (hasNextStateViews) {
                        constraintSet.connect(
                            stateView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0
                        )
                    }
                }
            }
            // Remembered so the next iteration can anchor to this view.
            previousStateView = stateView
        }
        val stateViewIds = stateViews.map { it.id }.toIntArray()
        // The spread chain runs between the parent's left and right edges and sets the left and
        // right anchors of every view in stateViewIds. This spaces the steps evenly across the
        // row.
        constraintSet.createHorizontalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            stateViewIds,
            null,
            ConstraintSet.CHAIN_SPREAD
        )
        // The constraints take effect on the layout only once applyTo writes them back.
        constraintSet.applyTo(rootLayout)
    }
}
