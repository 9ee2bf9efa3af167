package app.home

import app.state.AppState
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig

object HeaderTextSelector : (AppState) -> OliveConfig? {
    /**
     * Returns the stored config as is; a null config stays null.
     */
    override fun invoke(state: AppState): OliveConfig? = state.configState.config
}
