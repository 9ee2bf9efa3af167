package devoptions.ui2

import androidx.compose.ui.Modifier
import e1.e1_2
import j0.l2_2
import j0.s0_2
import j0.t0_2
import m0.k_2
import nz.co.ixletro.clickcollect.main.more.devoptions.TopBarAction

class TopBarActionIcon(
    @JvmField val action: TopBarAction
) : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, changed: Int) {
        // The body is skipped only when changed's 0xb bits equal 2 and composer.i() holds.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.E()
        } else {
            val action = action
            val icon = action.icon
            val description = action.contentDescription
            val defaultModifier: Modifier = l2_2.a
            // This v is closed by the J after the icon is drawn.
            composer.v(-800853103)
            val modifier = Modifier
            // Current content color at the current content alpha
            val tint = e1_2.b(
                (composer.m(t0_2.a_5) as e1_2).a,
                (composer.m(s0_2.a_5) as Number).toFloat()
            )
            l2_2.a(i1.o_2.b(icon, composer), description, modifier, tint, composer, 8, 0)
            composer.J()
        }
    }
}
