/*
 * Composable that shows a barcode image for given content and BarcodeType, or a placeholder once
 * encoding has failed. It derives pixel sizes from density-scaled dimensions, maps the type to a
 * ZXing format and hands everything to EncodeBarcodeAction inside the o0_2.d block. That action
 * writes the bitmap into bitmapState, which is then drawn, or calls OnEncodingFailedCallback,
 * which sets the failed flag so later compositions take the placeholder branch.
 */
package app.barcode2

import a6.p_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.w1_2
import m0.h3_2
import m0.o0_2
import nz.co.ixletro.clickcollect.main.rewards.barcode.BarcodeType
import v.q0_2
import z.j_2
import z.l_2

object BarcodeDisplays {

    @Composable
    fun BarcodeDisplay(
        content: String,
        barcodeType: BarcodeType,
        modifier: Modifier = Modifier,
        placeholder: @Composable j_2.() -> Unit = BarcodeDefaults.emptyContent
    ) {
        l_2.a(modifier, y0.b_2.a_2.e) {
            val density = w1_2.e_4.current.density
            val wrapWidthPx = (a() * density)
            // Height is c() times 1.206 before density scaling. For example, c()=100 at density 2
            // gives 241.2.
            val wrapHeightPx = (c() * 1.206f * density)

            val failed = remember { h3_2.h(false) }
            if (failed.value) {
                placeholder()
            } else {
                // Because it is remembered, the same callback instance keeps writing to the same
                // failed flag across recompositions.
                val onEncodingFailedCallback = remember { OnEncodingFailedCallback(failed) }
                val barcodeFormat = remember(barcodeType) { BarcodeTypeMapping.toFormat(barcodeType) }
                val bitmapState = remember {
                    h3_2.h<android.graphics.Bitmap?>(null)
                }
                val widthPx = w1_2.e_4.current.Q0(wrapWidthPx).toInt()
                val heightPx = w1_2.e_4.current.Q0(wrapHeightPx).toInt()
                val latestOnError = h3_2.k(onEncodingFailedCallback)

                o0_2.d(content, barcodeFormat, widthPx, heightPx) {
                    EncodeBarcodeAction(
                        scope = this,
                        contents = content,
                        format = barcodeFormat,
                        widthPx = widthPx,
                        heightPx = heightPx,
                        bitmapState = bitmapState,
                        onError = latestOnError,
                    ).run()
                }

                // bitmapState holds null until an encoding succeeds, so p_2.a is given null before
                // the first bitmap arrives.
                val painter = p_2.a(bitmapState.value)
                q0_2.a(painter, null)
            }
        }
    }
}
