/*
 * Shared factory that builds a new WappleProgressView on each call for the given Context. Its
 * (Context) -> view shape fits an AndroidView factory.
 */
package app.receiptlist2

import android.content.Context
import nz.co.ixletro.clickcollect.common.views.WappleProgressView

class WappleProgressViewFactory : Function1<Context, WappleProgressView> {
    companion object {
        val instance = WappleProgressViewFactory()
    }
    override fun invoke(context: Context): WappleProgressView {
        return WappleProgressView(context)
    }
}
