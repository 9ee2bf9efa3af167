package receipt.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints for anchoring the payment amount text label to the parent's end
 */
internal class PaymentAmountConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // The end is pinned to the parent, so the amount's right edge is the row's edge.
            end.linkTo(parent.end, margin = 0.dp)
            top.linkTo(parent.top, margin = 0.dp)
        }
    }

    companion object {
        /**
         * It is stateless, so a single instance is reused across recompositions.
         */
        val instance = PaymentAmountConstraints()
    }
}
