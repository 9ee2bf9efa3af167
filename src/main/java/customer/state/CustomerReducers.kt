/*
 * Reducer for customer actions. It stores the latest customer-details result in CustomerState, and
 * on Success it also copies the first and last names, with a null name becoming an empty string.
 * Any action that is not a CustomerAction returns the same state instance unchanged.
 */
package customer.state

import app.state.AppState
import app.data2.OperationResult

object CustomerReducers {

  val REDUCER: (state: AppState, action: Any) -> AppState =
      { state, action ->
          when (action) {
              is CustomerAction -> {
                  val newCustomerState = when (action) {
                      is CustomerAction.CustomerDetailsApiResponseStateChanged -> {
                          when (val detailsResponse = action.customerDetailsApiResponseState) {
                              is OperationResult.Success -> {
                                  state.customerState.copy(
                                      customerDetailsApiResponseState = detailsResponse,
                                      customerFirstName = detailsResponse.data.firstName ?: "",
                                      customerLastName = detailsResponse.data.lastName ?: ""
                                  )
                              }
                              else -> {
                                  // A result that is not a Success, such as Loading or Failure,
                                  // replaces only the stored result. Names from an earlier Success
                                  // stay in place.
                                  state.customerState.copy(customerDetailsApiResponseState = detailsResponse)
                              }
                          }
                      }
                  }

                  state.copy(customerState = newCustomerState)
              }

              else -> state
          }
      }
}
