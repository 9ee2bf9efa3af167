package app.di

import nz.co.ixletro.clickcollect.common.util.LocationProvider
import wk.a_2
import zk.b_2

object LocationProviderFactory : Function2<b_2, a_2, LocationProvider> {
    override fun invoke(scope: b_2, params: a_2): LocationProvider {
        // Takes mb.b_2.b(scope), the same argument as the database factory.
        return LocationProvider(mb.b_2.b(scope))
    }
}
