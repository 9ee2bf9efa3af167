package customer.state

import app.coroutines2.CoroutineContextRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.data2.RepositoryRegistry
import kotlin.coroutines.CoroutineContext

/**
 * Scope and repositories shared by the customer middlewares; [job] is the running customer details collection.
 */
class CustomerStore(
  private val coroutineContextRegistry: CoroutineContextRegistry,
  val repositoryRegistry: RepositoryRegistry
) : CoroutineScope {
  /**
   * Coroutines launched in this scope use the registry's network context.
   */
  override val coroutineContext: CoroutineContext
    get() = coroutineContextRegistry.networkContext

  /**
   * Set by FetchCustomerDetails and cancelled on logout. It is null before the first fetch.
   */
  var job: Job? = null
}
