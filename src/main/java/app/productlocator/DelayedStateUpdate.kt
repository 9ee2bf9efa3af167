package app.productlocator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class DelayedStateUpdate(
    private val viewModel: ProductLocatorViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Clears the selected stamp 1200 ms later, unless the scope has stopped being active.
        delay(1200)
        if (scope.isActive) viewModel.setViewState(viewModel.currentViewState.copy(selectedProductStampUid = null))
    }
}
