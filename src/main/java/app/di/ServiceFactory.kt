package app.di

import connectivity.NetworkStateLiveData
import wk.a_2
import zk.b_2

object ServiceFactory : Function2<b_2, a_2, NetworkStateLiveData> {
    override fun invoke(scope: b_2, params: a_2): NetworkStateLiveData {
        // Takes the same mb.b_2.b(scope) argument as the database and location factories.
        return NetworkStateLiveData(mb.b_2.b(scope))
    }
}
