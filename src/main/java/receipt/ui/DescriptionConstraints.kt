/*
 * Pins an element to the parent's top-start corner with no margin, for use with constrainAs.
 */
package receipt.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints for anchoring the description label to the parent
 */
internal class DescriptionConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start, margin = 0.dp)
            top.linkTo(parent.top, margin = 0.dp)
        }
    }

    companion object {
        /**
         * The class holds no state, so one shared instance serves every caller.
         */
        val instance = DescriptionConstraints()
    }
}
