package app.coroutines2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects this flow in the owner's scope while the owner is at least in [state]: collection
 * stops when it falls below and starts again when it comes back.
 */
fun <T> Flow<T>.collectWithLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    action: suspend (T) -> Unit,
): Job = owner.lifecycleScope.launch {
    LifecycleFlowCollector(owner, state, this@collectWithLifecycle, action)
}
