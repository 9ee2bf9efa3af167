/*
 * Wraps the specials request in a safe API call and maps its three response kinds onto
 * OperationResult, treating both an empty category list and a not-found error as Empty rather than
 * Failure.
 */
package app.data2

import network.ApiCalls
import network.ApiResponse
import api.CountdownService
import nz.co.ixletro.clickcollect.common.data.model.Specials
import nz.co.ixletro.clickcollect.common.exceptions.HttpResponseException

class SpecialsRepository(
    private val countdownService: CountdownService
) {
    suspend fun fetchSpecials(
        storeId: String,
        specialsOfTheWeek: String
    ): OperationResult<Specials> {
        return when (val response = ApiCalls.safeApiCall(
            call = { countdownService.getSpecials(storeId, specialsOfTheWeek) }
        )) {
            is ApiResponse.Success -> {
                if (response.data.specialsCategories.isEmpty()) OperationResult.Empty
                else OperationResult.Success(response.data)
            }

            is ApiResponse.ApiError -> {
                // Any other API error passes through as Failure with its original error, while a
                // network error gets only a generic exception.
                if (response.error is HttpResponseException.NotFound) OperationResult.Empty
                else OperationResult.Failure(response.error)
            }

            is ApiResponse.NetworkError -> OperationResult.Failure(Exception("Network error"))
        }
    }
}
