package receipt.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints for anchoring the price label to the parent's end
 */
internal class PriceConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Only the end and top are linked, so the label keeps its own width at the right edge.
            end.linkTo(parent.end, margin = 0.dp)
            top.linkTo(parent.top, margin = 0.dp)
        }
    }

    companion object {
        val instance = PriceConstraints()
    }
}
