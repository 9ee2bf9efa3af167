/*
 * Supplies a ConstraintLayout constraint block, usable wherever a ConstrainScope lambda is
 * expected, that places an element 8dp below the given reference and pins it to the parent's
 * bottom and start.
 */
package app.ui.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainIconToText(
    private val anchorRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The anchor must come from the same ConstraintLayout as this scope for the link to
        // resolve.
        constrainAs.top.linkTo(anchor = anchorRef.bottom, margin = 8.dp)
        val parent = constrainAs.parent
        constrainAs.bottom.linkTo(anchor = parent.bottom)
        constrainAs.start.linkTo(anchor = parent.start)
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.wrapContent
    }
}
