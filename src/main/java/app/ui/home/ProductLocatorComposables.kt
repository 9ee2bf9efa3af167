/*
 * Gives the product locator tile's content a shared access point.
 */
package app.ui.home

import androidx.compose.runtime.Composable

internal object ProductLocatorComposables {
    val productLocatorContent: @Composable () -> Unit = ProductLocatorContent.instance
}
