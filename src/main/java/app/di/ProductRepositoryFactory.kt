/*
 * Wraps the scope's ShopApi in a CustomerDetailsRepository; the same ShopApi dependency backs
 * ServiceStateHolder, so both reach the service through one API type.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import api.ShopApi
import app.data2.CustomerDetailsRepository

object ProductRepositoryFactory : Function2<Scope, DefinitionParameters, CustomerDetailsRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CustomerDetailsRepository {
        return CustomerDetailsRepository(scope.get<ShopApi>() as ShopApi)
    }
}
