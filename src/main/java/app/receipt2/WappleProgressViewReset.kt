/*
 * File-private function object that calls startProgress on the WappleProgressView it is given.
 */
package app.receipt2

import nz.co.ixletro.clickcollect.common.views.WappleProgressView

private object WappleProgressViewReset :  Function1<WappleProgressView, Unit> {
    override fun invoke(animation: WappleProgressView) {
        animation.startProgress()
    }
}
