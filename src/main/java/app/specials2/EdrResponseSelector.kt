package app.specials2

import app.data2.OperationResult
import app.state.AppState

/**
 * Selects the boost item response, so BoostItemSelectionHandler runs whenever it changes.
 */
val EdrResponseSelector: (AppState) -> OperationResult<EdrBoostUpdatedResponseUi> =
    { x -> x.edrState.edrBoostItemResponseState }
