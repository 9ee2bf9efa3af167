/*
 * Puts the total label 16dp below the referenced store name, aligned to the parent's start, so a
 * wider gap opens the totals section.
 */
package receipt.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TotalLabelConstraint(private val storeRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(storeRef.bottom, margin = 16.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
