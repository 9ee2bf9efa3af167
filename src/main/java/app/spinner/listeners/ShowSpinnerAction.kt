/*
 * Callable that shows the spinner's popup b once, guarded by the c flag: it sets c, calls
 * PowerSpinnerView.f with true, chooses an animation style, sizes b from i and h, and shows it as
 * a drop-down offset by xOffset and yOffset.
 */
package app.spinner.listeners

import com.skydoves.powerspinner.PowerSpinnerView
import com.skydoves.powerspinner.SpinnerAnimation
import nz.co.ixletro.android.pickup.R

class ShowSpinnerAction(
    val spinner: PowerSpinnerView,
    val xOffset: Int,
    val yOffset: Int,
) : () -> Unit {
    override fun invoke() {
        if (!spinner.c) {
            spinner.c = true
            PowerSpinnerView.f(spinner, true)

            val balloonAnimation = spinner.v

            spinner.b.apply {
                // Int.MIN_VALUE: fall back to the style for the spinner's SpinnerAnimation
                if (balloonAnimation == Int.MIN_VALUE){
                    // If D matches none of these three values, animationStyle keeps its current
                    // value.
                    when (spinner.D) {
                        SpinnerAnimation.DROPDOWN -> animationStyle = R.style.PowerSpinner_DropDown
                        SpinnerAnimation.FADE -> animationStyle = R.style.PowerSpinner_Fade
                        SpinnerAnimation.BOUNCE -> animationStyle = R.style.PowerSpinner_Elastic
                        else -> Unit
                    }
                }else{
                    animationStyle = balloonAnimation
                }

                width = PowerSpinnerView.i(spinner)
                // A height of 0 from h leaves b's existing height as it is.
                if (PowerSpinnerView.h(spinner) != 0) height =
                    PowerSpinnerView.h(spinner)
                showAsDropDown(spinner, xOffset, yOffset)
                // Posting defers this resize to i and h until the current message on the spinner's
                // queue has finished.
                spinner.post {
                    spinner.b.update(
                        PowerSpinnerView.i(spinner),
                        PowerSpinnerView.h(spinner)
                    )
                }
            }
        }
    }
}
