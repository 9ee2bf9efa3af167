/*
 * Groups three boolean flags, each false unless passed in.
 */
package app.common.config

data class Options(
    val isCreatedAtStart: Boolean = false,
    val override: Boolean = false,
    val isExtraDefinition: Boolean = false
)
