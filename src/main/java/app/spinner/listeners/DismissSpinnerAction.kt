/*
 * Callable that acts only while spinner.c is set: it calls PowerSpinnerView.f with false,
 * dismisses b, then clears c, so repeat calls do nothing.
 */
package app.spinner.listeners

import com.skydoves.powerspinner.PowerSpinnerView

class DismissSpinnerAction(val spinner: PowerSpinnerView) : () -> Unit {
    override fun invoke() {
        if (spinner.c) {
            PowerSpinnerView.f(spinner, false)
            spinner.b.dismiss()
            spinner.c = false
        }
    }
}
