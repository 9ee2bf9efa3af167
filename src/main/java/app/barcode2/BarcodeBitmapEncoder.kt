/*
 * Encodes text into a barcode with ZXing's MultiFormatWriter and turns the resulting bit matrix
 * into an ARGB_8888 bitmap, black where a module is set and white elsewhere. Every encoding
 * failure reaches the caller as a WriterException.
 */
package app.barcode2

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

object BarcodeBitmapEncoder {
    @Throws(WriterException::class)
    fun encodeBitmap(
        contents: String,
        format: BarcodeFormat,
        widthPx: Int,
        heightPx: Int,
        hints: Map<EncodeHintType, *>?,
    ): Bitmap {
        // Any other exception from the writer is wrapped, so a caller that catches only
        // WriterException still sees every encoding failure.
        val bitMatrix: BitMatrix = try {
            MultiFormatWriter().encode(contents, format, widthPx, heightPx, hints)
        } catch (e: WriterException) {
            throw e
        } catch (e: Exception) {
            throw WriterException(e)
        }

        // The writer may return a matrix of a different size than requested
        val width = bitMatrix.width
        val height = bitMatrix.height
        // The buffer is row-major, so pixel (x, y) sits at y*width+x. For example, in a 200-wide
        // matrix, (3, 2) lands at index 403.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
