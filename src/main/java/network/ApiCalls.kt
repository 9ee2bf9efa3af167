package network

import nz.co.ixletro.clickcollect.common.exceptions.HttpResponseException
import retrofit2.HttpException
import java.io.IOException

object ApiCalls {
    /**
     * Runs one service call. An HTTP error answer becomes ApiError holding the HttpResponseException
     * for its status; an I/O failure (no connection, timeout) becomes NetworkError. Anything else is
     * thrown on.
     */
    suspend fun <T> safeApiCall(call: suspend () -> T): ApiResponse<T> {
        return try {
            ApiResponse.Success(call())
        } catch (e: HttpException) {
            ApiResponse.ApiError(e.toHttpResponseException())
        } catch (e: IOException) {
            ApiResponse.NetworkError
        }
    }

    private fun HttpException.toHttpResponseException(): HttpResponseException {
        val raw = response()?.raw()
        val method = raw?.request?.method ?: ""
        val url = raw?.request?.url?.toString() ?: ""
        val body = response()?.errorBody()?.string() ?: ""
        return when (val code = code()) {
            400 -> HttpResponseException.BadRequest(method, url, code, body)
            401, 403 -> HttpResponseException.Unauthorised(method, url, code, body)
            404 -> HttpResponseException.NotFound(method, url, code, body)
            in 500..599 -> HttpResponseException.ServerError(method, url, code, body)
            else -> HttpResponseException.UnexpectedError(method, url, code, body)
        }
    }
}

suspend fun <T> safeApiCall(call: suspend () -> T): ApiResponse<T> = ApiCalls.safeApiCall(call)
