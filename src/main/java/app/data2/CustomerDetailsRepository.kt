/*
 * Fetches customer details through a safe API call and turns each of the three API response kinds
 * into an OperationResult.
 */
package app.data2

import network.ApiCalls
import network.ApiResponse
import api.CountdownService
import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails

class CustomerDetailsRepository(val countdownService: CountdownService) : BaseKoinComponent<CustomerDetails>(true) {
    suspend fun fetch(): OperationResult<CustomerDetails> {
        return when (val response = ApiCalls.safeApiCall(
            call = {
                countdownService.fetchCustomerDetails()
            }
        )) {
            is ApiResponse.Success -> OperationResult.Success(response.data)
            is ApiResponse.ApiError -> OperationResult.Failure(response.error)
            is ApiResponse.NetworkError -> OperationResult.Failure(Exception("Network error"))
        }
    }
}
