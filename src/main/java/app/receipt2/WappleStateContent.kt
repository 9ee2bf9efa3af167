/*
 * Holds a WappleState and, when invoked in composition, renders it through
 * BelvoRoScreen.WappleStateContent.
 */
package app.receipt2

import androidx.compose.runtime.Composable
import nz.co.ixletro.clickcollect.main.belvoro.WappleState

private class WappleStateContent(val state: WappleState) {
    @Composable
    operator fun invoke() {
        BelvoRoScreen.WappleStateContent(state)
    }
}
