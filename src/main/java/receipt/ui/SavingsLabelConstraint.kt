/*
 * Puts the savings label 1dp below the referenced total label, aligned to the parent's start, so
 * it forms a row under the total.
 */
package receipt.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SavingsLabelConstraint(private val totalRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(totalRef.bottom, margin = 1.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
