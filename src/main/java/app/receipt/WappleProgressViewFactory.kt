/*
 * Supplies an AndroidView factory lambda that builds a WappleProgressView from the given Context.
 */
package app.receipt

import android.content.Context
import nz.co.ixletro.clickcollect.common.views.WappleProgressView

internal object WappleProgressViewFactory {
    val instance: (Context) -> WappleProgressView = {
        WappleProgressView(it)
    }
}
