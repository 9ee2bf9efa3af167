/*
 * Provides the no-op composable that BarcodeDisplay uses as its default failure placeholder.
 */
package app.barcode2

import androidx.compose.runtime.Composable
import z.j_2

object BarcodeDefaults {
    val emptyContent: @Composable j_2.() -> Unit = {}
}
