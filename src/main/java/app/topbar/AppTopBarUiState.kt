/*
 * Top-bar render state: no title at first, back arrow shown by default.
 */
package app.topbar

data class AppTopBarUiState(
    val titleUiState: TitleUiState? = null,
    val trolleyUiState: TrolleyUiState = TrolleyUiState(),
    val showBackArrow: Boolean = true
)
