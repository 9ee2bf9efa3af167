package app.di

import api.ShopApi
import app.data2.ShopStateHolder
import wk.a_2
import zk.b_2

/**
 * Builds ShopStateHolder around ShopApi alone; params are ignored.
 */
object DataRepositoryFactory : Function2<b_2, a_2, ShopStateHolder> {
    override fun invoke(scope: b_2, params: a_2): ShopStateHolder {
        return ShopStateHolder(
            scope.b(null, ShopApi::class, null) as ShopApi
        )
    }
}
