package app.store

import app.coroutines2.CoroutineContextRegistry
import app.data2.RepositoryRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Scope and repositories shared by the EDR thunks; the subscription jobs are the running EDR
 * collections that JobCancellation stops.
 */
class ComponentHolder(
    private val coroutineContextRegistry: CoroutineContextRegistry,
    val repositoryRegistry: RepositoryRegistry
) : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = coroutineContextRegistry.networkContext

    var subscriptionA: Job? = null
    var subscriptionB: Job? = null
    var subscriptionC: Job? = null
    var subscriptionD: Job? = null
    var subscriptionE: Job? = null
    var subscriptionF: Job? = null
}
