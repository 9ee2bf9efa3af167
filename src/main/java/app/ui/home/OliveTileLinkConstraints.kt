/*
 * Sets a ConstraintLayout rule for the Olive tile: it spans from the parent's start to 8dp short
 * of the parent's end, its top sits on the given anchor and its bottom sits 8dp above refs.
 */
package app.ui.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class OliveTileLinkConstraints(
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val refs: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(parent.start, margin = 0.dp)
        top.linkTo(anchor)
        end.linkTo(parent.end, margin = 8.dp)
        bottom.linkTo(refs.top, margin = 8.dp)
        // With fillToConstraints the width becomes the gap between the start and end links, not
        // the content's own width.
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
