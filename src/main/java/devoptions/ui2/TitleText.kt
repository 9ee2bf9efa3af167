package devoptions.ui2

import androidx.compose.ui.Modifier
import app.fonts.TextStylePresets
import j0.i1_2
import j0.s5_2
import m0.k_2
import m0.t2_2
import m0.w3_2
import nz.co.ixletro.android.pickup.R
import z.o1_2

class TitleText(
    @JvmField val text: String
) : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.E()
        } else {
            val modifier = Modifier
            // The same 16f goes to the spacer modifier and, as the first padding value, to the
            // text.
            val spacing = 16f
            o1_2.a(androidx.compose.foundation.layout.h_2.d(modifier, spacing), composer)
            val text = text
            // Box layout node holding the title text
            composer.v(733328855)
            val measurePolicy = z.h_2.c(y0.b_2.a_2.a, false, composer)
            composer.v(-1323940314)
            val compositeKeyHash = composer.G()
            val localMap = composer.n()
            val nodeConstructor = t1.e_2.a_2.b_4
            val boxContent = r1.s_2.b(modifier)
            // Throws NullPointerException when composer.j() is not an m0.e_2, before any node is
            // started.
            if (composer.j() !is m0.e_2<*>) {
                m0.i_2.a()
                throw NullPointerException()
            }
            composer.B()
            // composer.f() selects D(nodeConstructor) over o(); the key hash is written only when
            // f() holds or the remembered value differs.
            if (composer.f()) {
                composer.D(nodeConstructor)
            } else {
                composer.o()
            }
            w3_2.a(composer, measurePolicy, t1.e_2.a_2.f_4)
            w3_2.a(composer, localMap, t1.e_2.a_2.e_4)
            val setCompositeKeyHash = t1.e_2.a_2.i
            if (composer.f() || composer.w() != compositeKeyHash) {
                com.google.crypto.tink.mac.f_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            androidx.concurrent.futures.e_2.c(0, boxContent, t2_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a
            val textColor = x1.b_2.a(R.color.charcoal, composer)
            val textStyle = TextStylePresets.textStylePreset46
            // The text takes R.color.charcoal, preset 46, and alignment y0.b_2.a_2.d inside the
            // box scope.
            s5_2.b(
                text,
                androidx.compose.foundation.layout.f_2.i(boxScope.d(modifier, y0.b_2.a_2.d), spacing, 0f, 0f, 0f, 14),
                textColor,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                textStyle, composer, 0, 0, 65528
            )
            i1_2.a(composer)
        }
    }
}
