/*
 * Picks the whole mapping tables object out of the app state.
 */
package app.productinfo

import app.state.AppState

object QuantitiesSelector : Function1<AppState, Any?> {

    override operator fun invoke(state: AppState): Any? {
        return state.mappingTables
    }

}
