package app.specials2

import app.state.AppState

/**
 * Selects only the edr mapping tables from the app state.
 */
class StateFieldSelector : (AppState) -> Any? {
    override fun invoke(p1: AppState): Any? {
        return p1.edrState.mappingTables
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        private val INSTANCE = StateFieldSelector()

        fun getInstance()= INSTANCE
    }
}
