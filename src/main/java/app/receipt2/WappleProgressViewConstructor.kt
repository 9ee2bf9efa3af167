/*
 * File-private function object that builds a new WappleProgressView for the given Context on each
 * call.
 */
package app.receipt2

import android.content.Context
import nz.co.ixletro.clickcollect.common.views.WappleProgressView

private object WappleProgressViewConstructor : Function1<Context, WappleProgressView> {
    override fun invoke(context: Context): WappleProgressView {
        return WappleProgressView(context)
    }
}
