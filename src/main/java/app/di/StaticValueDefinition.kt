/*
 * Returns the current SharedInstance.instance as a Koin definition, reading neither the scope nor
 * the parameters.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.shared.SharedInstance

object StaticValueDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any = SharedInstance.instance
}
