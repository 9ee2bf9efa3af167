/*
 * Stretches a composable across the parent's width and pins its bottom to the parent's bottom,
 * with its top linked 12dp below refs. Because it has both vertical links and a wrapContent
 * height, it is centred in that span when there is spare room.
 */
package app.ui.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SelectStoreConstraints(private val refs: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        end.linkTo(parent.end)
        start.linkTo(parent.start)
        bottom.linkTo(parent.bottom)
        top.linkTo(refs.bottom, margin = 12.dp)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
