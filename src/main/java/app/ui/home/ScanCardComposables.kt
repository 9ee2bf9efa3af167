/*
 * Gives the scan card tile's content a shared access point.
 */
package app.ui.home

import androidx.compose.runtime.Composable

internal object ScanCardComposables {
    val scanCardContent: @Composable () -> Unit = ScanCardContent.instance
}
