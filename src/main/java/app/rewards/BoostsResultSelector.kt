/*
 * Picks the boosts load result out of app state so subscribers can watch it.
 */
package app.rewards

import app.state.AppState
import app.data2.OperationResult
import edr.EdrBoostsUi

internal object BoostsResultSelector : (AppState) -> OperationResult<EdrBoostsUi?> {
    override fun invoke(s: AppState) = s.edrState.boosts
}
