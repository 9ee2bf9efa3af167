/*
 * File-private function object that also just calls startProgress on the given WappleProgressView.
 */
package app.receipt2

import nz.co.ixletro.clickcollect.common.views.WappleProgressView

private object WappleProgressViewUpdater : Function1<WappleProgressView, Unit> {
    override fun invoke(animation: WappleProgressView) {
        animation.startProgress()
    }
}
