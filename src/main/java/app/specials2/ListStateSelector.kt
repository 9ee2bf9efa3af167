package app.specials2

import app.data2.OperationResult
import app.state.AppState

/**
 * The list inside the result may be null, and ListStateUpdater receives it unchanged.
 */
val ListStateSelector: (state: AppState) -> OperationResult<List<SpecialUi>?> = { it.specialsState.specialsData }
