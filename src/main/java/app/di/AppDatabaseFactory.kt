package app.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase

object AppDatabaseFactory : Function2<Scope, DefinitionParameters, CountdownDatabase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CountdownDatabase {
        // The database builder takes scope.androidApplication(), the same argument other factories pass.
        return CountdownDatabase.buildDatabase(scope.androidApplication())
    }
}
