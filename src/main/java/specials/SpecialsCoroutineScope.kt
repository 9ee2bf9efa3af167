/*
 * Gives specials coroutines the registry's network context, read on each access, and carries the
 * repository registry that launched fetches use.
 */
package specials

import app.coroutines2.CoroutineContextRegistry
import app.data2.RepositoryRegistry
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class SpecialsCoroutineScope(
    val coroutineContextRegistry: CoroutineContextRegistry,
    val repositoryRegistry: RepositoryRegistry
) : CoroutineScope {
    override val coroutineContext: CoroutineContext get() = coroutineContextRegistry.networkContext
}
