/*
 * Selector returning the stores provider from the app's config state, or null when none is set.
 */
package app.home

import app.state.AppState
import app.remoteconfig.RefurbishedStoresProvider

object HeaderTextSelector : (AppState) -> RefurbishedStoresProvider? {
    override fun invoke(state: AppState): RefurbishedStoresProvider? = state.configState.refurbishedStoresProvider
}
