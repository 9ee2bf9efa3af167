package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import api.CountdownService
import app.data2.TrolleyRepository

object ServiceDefinition : Function2<Scope, DefinitionParameters, TrolleyRepository> {
    /**
     * The cast throws if the scope returns null or a non-CountdownService.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrolleyRepository =
        TrolleyRepository(scope.get<CountdownService>() as CountdownService)
}
