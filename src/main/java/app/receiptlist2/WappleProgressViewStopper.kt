/*
 * Shared callback that calls startProgress on the given WappleProgressView and returns Unit.
 */
package app.receiptlist2

import nz.co.ixletro.clickcollect.common.views.WappleProgressView

class WappleProgressViewStopper : Function1<WappleProgressView, Unit> {
    companion object {
        val instance = WappleProgressViewStopper()
    }
    override fun invoke(view: WappleProgressView) {
        view.startProgress()
        return
    }
}
