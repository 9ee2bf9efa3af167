/*
 * EncodeBarcodeAction stores the request and, on run, passes a fresh EncodeBarcodeTask to h_2.b
 * together with scope and x0_2.b. The task calls BarcodeBitmapEncoder with a zero margin. On
 * success it stores the bitmap in bitmapState, and on a WriterException it invokes the function
 * currently held by onError.
 */
package app.barcode2

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import m0.n1_2
import m0.r3_2
import zb.h_2
import zb.i0_2
import zb.x0_2

class EncodeBarcodeAction(
    private val scope: i0_2,
    private val contents: String,
    private val format: BarcodeFormat,
    private val widthPx: Int,
    private val heightPx: Int,
    private val bitmapState: n1_2<Bitmap?>,
    private val onError: r3_2<() -> Unit>,
) {
    fun run() {
        h_2.b(scope, x0_2.b) {
            EncodeBarcodeTask(
                contents = contents,
                format = format,
                widthPx = widthPx,
                heightPx = heightPx,
                bitmapState = bitmapState,
                onError = onError,
            ).run()
        }
    }

    private class EncodeBarcodeTask(
        private val contents: String,
        private val format: BarcodeFormat,
        private val widthPx: Int,
        private val heightPx: Int,
        private val bitmapState: n1_2<Bitmap?>,
        private val onError: r3_2<() -> Unit>,
    ) {
        fun run() {
            try {
                bitmapState.value = BarcodeBitmapEncoder.encodeBitmap(
                    contents = contents,
                    format = format,
                    widthPx = widthPx,
                    heightPx = heightPx,
                    hints = mapOf(EncodeHintType.MARGIN to 0),
                )
            } catch (e: WriterException) {
                // onError.value is read when the failure happens, not when the task was built.
                // bitmapState keeps whatever bitmap it held before.
                onError.value()
            }
        }
    }
}
