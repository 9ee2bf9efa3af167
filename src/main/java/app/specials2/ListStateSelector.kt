package app.specials2

import app.data2.OperationResult
import app.state.AppState
import nz.co.ixletro.clickcollect.common.data.model.Specials

/**
 * The specials response, unchanged; SpecialsStateObserver runs whenever it changes.
 */
val ListStateSelector: (state: AppState) -> OperationResult<Specials> = { it.specialsState.specialsApiResponseState }
