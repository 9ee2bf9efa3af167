package app.bottomsheet

import g0.v1_2
import q2.a0_2
import q2.e_2

/**
 * A single shared instance; it holds no state of its own.
 */
object PriceLabelConstraints : (e_2) -> Unit {

    override fun invoke(scope: e_2) {
        with(scope) {
            // Links this element's anchors to the parent's; the trailing argument marks the defaulted parameters.
            a0_2.b(e, c.c, 2f, 4)
            // These two use a zero margin, unlike the 2f above.
            v1_2.b(d, c.b, 0f, 6)
            v1_2.b(f, c.d, 0f, 6)
        }
    }

}
