package app.di

import eta.tracking.LocationSubscriptionManager
import wk.a_2
import zk.b_2

object PlainInstanceFactory : Function2<b_2, a_2, LocationSubscriptionManager> {
    override fun invoke(scope: b_2, params: a_2): LocationSubscriptionManager {
        // There are no dependencies, and a new instance is built on every call.
        return LocationSubscriptionManager()
    }
}
