/*
 * Three load states, none of which carries data or an error.
 */
package app.data2

sealed class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()
    object Empty : LoadState()
}
