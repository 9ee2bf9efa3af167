/*
 * Places the store name 2dp below the referenced date line, aligned to the parent's start edge,
 * stacking it as the second row.
 */
package receipt.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class StoreNameConstraint(private val dateTimeRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(dateTimeRef.bottom, margin = 2.dp)
    }
}
