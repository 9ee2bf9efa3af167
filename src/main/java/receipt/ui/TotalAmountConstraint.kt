/*
 * Right-aligns the total amount to the parent's end and matches the label's top, so the amount and
 * label share one row.
 */
package receipt.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TotalAmountConstraint(private val labelRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(labelRef.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
