/*
 * Supplies an AndroidView update callback that calls startProgress on the given progress view.
 */
package app.receipt

import nz.co.ixletro.clickcollect.common.views.WappleProgressView

internal object WappleProgressHider {
    val instance: (WappleProgressView) -> Unit = {
        it.startProgress()
    }
}
