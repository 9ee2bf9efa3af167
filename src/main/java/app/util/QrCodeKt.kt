/*
 * Renders a ZXing barcode of the given format into a bitmap of the requested size, with set
 * modules drawn black and all other pixels transparent.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

fun encodeBitmap(payload: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
    val writer = MultiFormatWriter()
    val bitMatrix = writer.encode(payload, format, width, height)
    val pixels = IntArray(width * height)
    for (x in 0 until width) {
        for (y in 0 until height) {
            if (bitMatrix.get(x, y)) {
                // Pixels are row-major, so x=3, y=2 at width 10 lands at index 23.
                pixels[y * width + x] = Color.BLACK
            } else {
                pixels[y * width + x] = Color.TRANSPARENT
            }
        }
    }
    return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888)
}
