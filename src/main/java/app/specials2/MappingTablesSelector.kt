/*
 * Returns the mapping tables held in the app state.
 */
package app.specials2

import app.state.AppState
import mapping.MappingTables

public object MappingTablesSelector : Function1<AppState, MappingTables> {
    override fun invoke(it: AppState): MappingTables {
        return it.mappingTables
    }
}
