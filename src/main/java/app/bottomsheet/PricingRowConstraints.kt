package app.bottomsheet

import g0.v1_2
import q2.a0_2
import q2.e_2
import q2.g_2

/**
 * The reference is passed in per instance, unlike PriceLabelConstraints.
 */
class PricingRowConstraints(private val constraints: g_2) : (e_2) -> Unit {

    override fun invoke(scope: e_2) {
        with(scope) {
            // Links to the given reference, then to the parent with a 32dp margin.
            a0_2.b(e, constraints.c, 0f, 6)
            a0_2.b(g, constraints.c, 0f, 6)
            v1_2.b(f, c.d, 32f, 4)
        }
    }
}
