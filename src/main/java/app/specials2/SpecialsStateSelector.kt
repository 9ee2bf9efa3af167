/*
 * Returns the specials part of the app state, typed as Any.
 */
package app.specials2

import app.state.AppState

public object SpecialsStateSelector : Function1<AppState, Any> {
    override fun invoke(it: AppState): Any {
        return it.specialsState
    }
}
