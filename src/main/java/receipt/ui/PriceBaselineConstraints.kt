/*
 * Places an element 4 dp below a given anchor, with its start and end linked to the parent's
 * edges.
 */
package receipt.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints for spanning the divider across the parent below the anchor
 */
internal class PriceBaselineConstraints(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(parent.end, margin = 0.dp)
            start.linkTo(parent.start, margin = 0.dp)
            // Linking to the anchor's bottom keeps a 4 dp gap whatever the anchor's height.
            top.linkTo(anchor.bottom, margin = 4.dp)
        }
    }
}
