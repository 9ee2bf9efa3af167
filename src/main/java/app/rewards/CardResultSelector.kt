/*
 * Picks the card load result out of app state for subscription selectors.
 */
package app.rewards

import app.state.AppState
import app.data2.OperationResult
import edr.EdrCardUi

internal object CardResultSelector : (AppState) -> OperationResult<EdrCardUi?> {
    override fun invoke(s: AppState) = s.edrState.card
}
