/*
 * Places a composable between the parent's start and the start of refs, filling that width. Its
 * top and bottom are linked to refs, so shorter text is centred vertically beside refs.
 */
package app.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SelectStoreTextConstraints(private val refs: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(parent.start)
        end.linkTo(refs.start)
        bottom.linkTo(refs.bottom)
        top.linkTo(refs.top)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
