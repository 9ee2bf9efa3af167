/*
 * Wraps an optional close handler that receives a value of type T.
 */
package app.common.config

data class Callbacks<T>(val onClose: ((data: T) -> Unit)? = null)
