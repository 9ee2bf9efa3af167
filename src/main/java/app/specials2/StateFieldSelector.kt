package app.specials2

import app.state.AppState
import app.store.EdrState

/**
 * Selects the edr slice of the app state.
 */
class StateFieldSelector : (AppState) -> EdrState {
    override fun invoke(p1: AppState): EdrState {
        return p1.edrState
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        private val INSTANCE = StateFieldSelector()

        fun getInstance()= INSTANCE
    }
}
