package receipt.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints for stretching the payment description label from the parent's start to the anchor's start
 */
internal class PaymentDescriptionConstraints(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start, margin = 0.dp)
            // The anchor must belong to the same ConstraintLayout, and the description stops at
            // its start.
            end.linkTo(anchor.start, margin = 0.dp)
            top.linkTo(parent.top, margin = 0.dp)
            // The width equals the span between the start and end links, so long text wraps
            // instead of running under the anchor.
            width = Dimension.fillToConstraints
        }
    }
}
