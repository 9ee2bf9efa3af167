package app.di

import api.ShopApi
import app.data2.CustomerDetailsRepository
import wk.a_2
import zk.b_2

object ProductRepositoryFactory : Function2<b_2, a_2, CustomerDetailsRepository> {
    override fun invoke(scope: b_2, params: a_2): CustomerDetailsRepository {
        // Depends only on ShopApi, like DataRepositoryFactory.
        return CustomerDetailsRepository(scope.b(null, ShopApi::class, null) as ShopApi)
    }
}
