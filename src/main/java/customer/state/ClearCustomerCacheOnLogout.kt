package customer.state

import app.store.EdrAction
import app.data2.OperationResult

/**
 * Stops collecting customer details, clears the cached details and resets the customer and EDR state.
 */
class ClearCustomerCacheOnLogout(private val store: CustomerStore) : ((Any) -> Any?, () -> Any?, Any?) -> Any? {

  override fun invoke(
      dispatch: (Any) -> Any?,
      getState: () -> Any?,
      unused: Any?
  ): Any? {
      // Cancelled first so the collector cannot dispatch a late result after the reset below.
      store.job?.cancel()

      with(store.repositoryRegistry.customerDetailsRepository) {
          koinDependency.value.putFlag("CustomerDetails_Cache", enableLog)
          state.value = OperationResult.Idle
      }

      dispatch(CustomerAction.CustomerDetailsApiResponseStateChanged(OperationResult.Idle))
      // The caller gets the result of the EDR reset dispatch, not the customer reset.
      return dispatch(EdrAction.ResetEdrState)
  }
}
