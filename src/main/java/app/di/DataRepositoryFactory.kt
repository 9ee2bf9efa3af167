package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import api.ShopApi
import app.data2.ShopStateHolder

/**
 * Builds ShopStateHolder around ShopApi alone; params are ignored.
 */
object DataRepositoryFactory : Function2<Scope, DefinitionParameters, ShopStateHolder> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ShopStateHolder {
        return ShopStateHolder(
            scope.get<ShopApi>() as ShopApi
        )
    }
}
