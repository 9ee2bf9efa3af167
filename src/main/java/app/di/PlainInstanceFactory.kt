/*
 * Supplies a new LocationSubscriptionManager per invocation using its no-argument constructor;
 * nothing is read from the scope or params.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import eta.tracking.LocationSubscriptionManager

object PlainInstanceFactory : Function2<Scope, DefinitionParameters, LocationSubscriptionManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LocationSubscriptionManager {
        return LocationSubscriptionManager()
    }
}
