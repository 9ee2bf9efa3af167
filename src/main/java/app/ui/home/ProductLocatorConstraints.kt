/*
 * Places a composable 8dp above refs, with its start and end linked to the edges of refs, so it is
 * centred horizontally over refs at its own width.
 */
package app.ui.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ProductLocatorConstraints(private val refs: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(refs.start)
        end.linkTo(refs.end)
        bottom.linkTo(refs.top, margin = 8.dp)
    }
}
