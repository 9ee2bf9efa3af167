package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.api.ApiService
import app.data2.PickUpNotifier

object RepositoryDefinition : Function2<Scope, DefinitionParameters, PickUpNotifier> {
    /**
     * The cast throws if scope.b returns null or a non-ApiService.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PickUpNotifier =
        PickUpNotifier(scope.get<ApiService>() as ApiService)
}
