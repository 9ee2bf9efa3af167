/*
 * One labelled info row, such as name "email" with its value.
 */
package devoptions.ui

data class InfoUiState(
    val name: String,
    val value: String
)
