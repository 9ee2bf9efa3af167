package specials

import app.data2.OperationResult
import app.trolley.TrolleyAction
import kotlinx.coroutines.launch

class LoadSpecialsMiddleware(private val scope: SpecialsCoroutineScope) : Middleware {
    override operator fun invoke(dispatch: Dispatcher, getState: GetState, action: Any?): Any {
        val currentAppState = getState()
        // If already loading (which is a network call), then don't proceed any further.
        if (currentAppState.specialsState.specialsApiResponseState is OperationResult.Loading) return Unit
        // A null login flag counts as signed out.
        val accountLoggedIn = currentAppState.customerState.isLoggedIn ?: false
        val currentStoreId = currentAppState.customerState.selectedStore?.id
        if (accountLoggedIn || !currentStoreId.isNullOrBlank()) {
            // Only when logged in or a store is selected.
            // No Specials for signed out customers without a selected store.
            dispatch(SpecialsAction.SpecialsStateChanged(OperationResult.Loading))
            // Loading is dispatched before launch, so repeat triggers return early until the
            // response lands.
            return scope.launch {
                var storeId = currentStoreId
                var response = scope.repositoryRegistry.specialsRepository.fetchSpecials(storeId.orEmpty(), "memberprice")
                // A store chosen while this request was loading was turned away above: its
                // specials are fetched here, in place of the earlier store's.
                while (true) {
                    storeId = getState().customerState.selectedStore?.id?.takeIf { it.isNotBlank() && it != storeId } ?: break
                    response = scope.repositoryRegistry.specialsRepository.fetchSpecials(storeId, "memberprice")
                }
                dispatch(SpecialsAction.SpecialsStateChanged(response))
                // The trolley check runs only after specials arrive, whatever the outcome.
                dispatch(TrolleyAction.FetchTrolleyIfRequired)
            }
        } else {
            // Clears any earlier carousels, so this customer sees no specials.
            dispatch(SpecialsAction.SpecialsStateChanged(OperationResult.Empty))
            return Unit
        }
    }
}
