/*
 * One dev switch row: key, description and current enabled flag.
 */
package devoptions.ui

data class DevSwitchUiState(
    val key: String,
    val description: String,
    val enabled: Boolean
)
