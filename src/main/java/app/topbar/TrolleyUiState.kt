/*
 * Trolley icon state: item count, amount text, and the loading and hidden flags.
 */
package app.topbar

data class TrolleyUiState(
    val itemCount: Int = 0,
    val amountString: String = "",
    val isLoading: Boolean = false,
    val isHidden: Boolean  = false
)
