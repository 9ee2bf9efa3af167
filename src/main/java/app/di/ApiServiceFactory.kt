package app.di

import app.remoteconfig.RefurbishedStoresProvider
import wk.a_2
import zk.b_2

object ApiServiceFactory : Function2<b_2, a_2, RefurbishedStoresProvider> {
    override fun invoke(scope: b_2, params: a_2): RefurbishedStoresProvider {
        // Passes mb.b_2.c(scope), not the mb.b_2.b(scope) most other factories use.
        return RefurbishedStoresProvider(mb.b_2.c(scope))
    }
}
