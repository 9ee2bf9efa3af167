/*
 * Exposes the popular-items DAO of the CountdownDatabase held by Koin. The result is typed Any, so
 * the DAO type is not visible here.
 */
package app.di

import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CountdownDatabaseDaoProvider : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return scope.get<CountdownDatabase>().popularItemsDao()
    }
}
