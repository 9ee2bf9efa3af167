/*
 * Module-internal function object that creates a new WappleProgressView from the given Context on
 * each call.
 */
package app.receipt2

import android.content.Context
import nz.co.ixletro.clickcollect.common.views.WappleProgressView

internal object WappleProgressViewFactory : Function1<Context, WappleProgressView> {
    override fun invoke(context: Context): WappleProgressView {
        return WappleProgressView(context)
    }
}
