/*
 * Supplies Koin with ServiceStateHolder instances; each invocation constructs a fresh holder, so
 * whether callers share one depends on how this factory is registered.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import api.ShopApi
import app.data2.ServiceStateHolder

/**
 * Builds ServiceStateHolder around ShopApi alone; params are ignored.
 */
object DataRepositoryFactory : Function2<Scope, DefinitionParameters, ServiceStateHolder> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ServiceStateHolder {
        return ServiceStateHolder(
            scope.get<ShopApi>() as ShopApi
        )
    }
}
