/*
 * Refreshes the trolley: it can first set the repository state to Loading, then fetches the
 * trolley, caches a successful result in the customer session and publishes the result as the new
 * state.
 */
package app.data2

import app.session.CustomerSession

class CacheTrolleyResponseLambda(val clearFirst: Boolean, val repository: TrolleyRepository) {
    suspend operator fun invoke() {
        if (clearFirst) {
            // This compare-and-set loop retries until no other write lands between the read and
            // the set, so the swap is atomic.
            do {
                val old = repository.state.value
            } while (!repository.state.compareAndSet(old, OperationResult.Loading))
        }
        val async = repository.fetchTrolley()
        // Successful responses are cached before they are published.
        if (async is OperationResult.Success) {
            (repository.koinDependency.value as CustomerSession).saveValue("TrolleyResponse_Cache", async.data, repository.enableLog)
        }
        do {
            val old = repository.state.value
        } while (!repository.state.compareAndSet(old, async))
    }
}
