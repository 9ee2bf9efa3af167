/*
 * Resolves the CountdownDatabase and supplies its suggestionsDao(), typed only as Any.
 */
package app.di

import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import org.koin.core.definition.Definition

val ProductDaoDefinition: Definition<Any> = {
    get<CountdownDatabase>().suggestionsDao()
}
