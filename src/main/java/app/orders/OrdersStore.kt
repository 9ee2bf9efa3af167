/*
 * Coroutine scope that runs the order actions on the network context and holds the most recent
 * fetch job.
 */
package app.orders

import app.coroutines2.CoroutineContextRegistry
import app.data2.RepositoryRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class OrdersStore(
    val coroutineContextRegistry: CoroutineContextRegistry, val repositoryRegistry: RepositoryRegistry
) : CoroutineScope {
    /**
     * Set and cancelled by FetchOrdersAction, so only one fetch runs at a time.
     */
    var job: Job? = null

    override val coroutineContext: CoroutineContext
        get() = coroutineContextRegistry.networkContext

}
