/*
 * Page settings that set the OLS top bar's title, cart icon and back arrow.
 */
package app.topbar

data class AppTopBarOlsPageConfig(
    val title: String,
    val showCartIcon: Boolean,
    val showBackArrow: Boolean,
    val fullScreen: Boolean
)
