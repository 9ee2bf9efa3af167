package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.api.CoroutineMobileService
import app.data2.PickUpNotifier

object RepositoryDefinition : Function2<Scope, DefinitionParameters, PickUpNotifier> {
    /**
     * The cast throws if the scope returns null or a non-CoroutineMobileService.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PickUpNotifier =
        PickUpNotifier(scope.get<CoroutineMobileService>() as CoroutineMobileService)
}
