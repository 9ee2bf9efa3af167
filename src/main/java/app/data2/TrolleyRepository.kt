/*
 * Sends add-to-trolley and fetch-trolley requests through the shared service and converts each
 * ApiResponse into an OperationResult, with no Empty case. cacheTrolleyResponse passes its flag
 * and this repository to CacheTrolleyResponseLambda and runs it at once.
 */
package app.data2

import network.ApiCalls
import network.ApiResponse
import api.CountdownService
import nz.co.ixletro.clickcollect.common.data.model.AddToTrolleyResponse
import nz.co.ixletro.clickcollect.common.data.model.FetchTrolleyResponse
import nz.co.ixletro.clickcollect.common.data.model.requests.AddToTrolleyRequest

class TrolleyRepository(
    private val countdownService: CountdownService
) : BaseKoinComponent<FetchTrolleyResponse>(false) {
    /**
     * A failed add keeps the API's own error in Failure, while a network error loses all detail
     * behind a fixed message.
     */
    suspend fun addToTrolley(request: AddToTrolleyRequest):
            OperationResult<AddToTrolleyResponse> {
        return when (val response = ApiCalls.safeApiCall(
            call = { countdownService.addToTrolley(request) }
        )) {
            is ApiResponse.Success -> OperationResult.Success(response.data)
            is ApiResponse.ApiError -> OperationResult.Failure(response.error)
            is ApiResponse.NetworkError -> OperationResult.Failure(Exception("Network error"))
        }
    }

    suspend fun fetchTrolley(): OperationResult<FetchTrolleyResponse> {
        // The when has no else branch, so these three ApiResponse cases cover every outcome that
        // safeApiCall can return.
        return when (val response = ApiCalls.safeApiCall(
            call = { countdownService.fetchTrolley() }
        )) {
            is ApiResponse.Success -> OperationResult.Success(response.data)
            is ApiResponse.ApiError -> OperationResult.Failure(response.error)
            is ApiResponse.NetworkError -> OperationResult.Failure(Exception("Network error"))
        }
    }

    /**
     * Fetches the trolley, caching a successful response, and publishes the result in state;
     * with clearFirst the state shows Loading meanwhile.
     */
    suspend fun cacheTrolleyResponse(clearFirst: Boolean) = CacheTrolleyResponseLambda(clearFirst, this)()
}
