/*
 * Resolves the CountdownDatabase and supplies its productDao(), typed only as Any.
 */
package app.di

import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import org.koin.core.definition.Definition

val CartDaoDefinition: Definition<Any> = {
    get<CountdownDatabase>().productDao()
}
