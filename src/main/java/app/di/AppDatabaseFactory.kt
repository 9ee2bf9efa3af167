package app.di

import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import wk.a_2
import zk.b_2

object AppDatabaseFactory : Function2<b_2, a_2, CountdownDatabase> {
    override fun invoke(scope: b_2, params: a_2): CountdownDatabase {
        // The database builder takes mb.b_2.b(scope), the same argument other factories pass.
        return CountdownDatabase.buildDatabase(mb.b_2.b(scope))
    }
}
