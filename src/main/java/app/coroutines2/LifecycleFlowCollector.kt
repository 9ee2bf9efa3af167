package app.coroutines2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

// Collects the flow with block inside repeatOnLifecycle for minState
suspend fun <T> LifecycleFlowCollector(lifecycleOwner: LifecycleOwner, minState: Lifecycle.State, flow: Flow<T>, block: suspend (T) -> Unit) {
    // Collection is cancelled below minState and restarts afresh on re-entry; returns once
    // destroyed.
    lifecycleOwner.repeatOnLifecycle(minState) {
        flow.collect(block)
    }
}
