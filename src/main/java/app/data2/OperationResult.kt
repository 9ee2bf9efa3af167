/*
 * Result type for an operation: a payload on Success, a throwable on Failure, or three
 * payload-free states.
 */
package app.data2

sealed class OperationResult<out T> {
    data class Success<out T>(val data: T) : OperationResult<T>()
    data class Failure(val error: Throwable) : OperationResult<Nothing>()
    object Loading : OperationResult<Nothing>()
    object Empty : OperationResult<Nothing>()
    object Idle : OperationResult<Nothing>()

}

inline fun <T> OperationResult<T>.onSuccess(exec: T.() -> Unit) {
    // The safe call skips the block when Success holds a null payload.
    if (this is OperationResult.Success) this.data?.exec()

}
