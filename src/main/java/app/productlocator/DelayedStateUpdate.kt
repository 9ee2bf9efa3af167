package app.productlocator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private class DelayedStateUpdate(
    private val viewModel: ProductLocatorViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Clears storeName 1200 ms later, unless the scope has stopped being active.
        delay(1200)
        if (scope.isActive) viewModel.setViewState(viewModel.currentViewState.copy(storeName = null))
    }
}
