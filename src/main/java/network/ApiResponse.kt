package network

/**
 * The outcome of one call to a backend: the decoded body, an HTTP error answer, or no answer at all.
 */
sealed class ApiResponse<out T> {
    data class Success<out T>(val data: T) : ApiResponse<T>()
    data class ApiError(val error: Throwable) : ApiResponse<Nothing>()
    object NetworkError : ApiResponse<Nothing>()
}
