/*
 * Selects the combined boosts response from app state for BoostItemSelectionHandler.
 */
package app.specials2

import app.data2.OperationResult
import edr.EdrCombinedBoostsUi
import app.state.AppState

val EdrResponseSelector: (AppState) -> OperationResult<EdrCombinedBoostsUi> =
    { x -> x.edrState.boostsCombined }
