/*
 * Carries a new specials fetch result to SpecialsReducer, which rebuilds the carousels.
 */
package specials

import app.data2.OperationResult
import nz.co.ixletro.clickcollect.common.data.model.Specials

sealed class SpecialsAction {
    data class SpecialsStateChanged(val specialsState: OperationResult<Specials>) : SpecialsAction()
}
