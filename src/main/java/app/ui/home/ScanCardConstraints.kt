/*
 * Places a composable 8dp to the right of refs with the two tops aligned. Its width stretches to
 * the parent's end edge, while its height follows its content.
 */
package app.ui.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ScanCardConstraints(private val refs: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(refs.end, margin = 8.dp)
        top.linkTo(refs.top, margin = 0.dp)
        end.linkTo(parent.end, margin = 0.dp)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
