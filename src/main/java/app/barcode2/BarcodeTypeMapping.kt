/*
 * Translates the app's BarcodeType into the matching ZXing BarcodeFormat. The when has no else
 * branch, so a new BarcodeType value will not compile until it is mapped here.
 */
package app.barcode2

import com.google.zxing.BarcodeFormat
import nz.co.ixletro.clickcollect.main.rewards.barcode.BarcodeType

object BarcodeTypeMapping {
    fun toFormat(type: BarcodeType): BarcodeFormat = when (type) {
        BarcodeType.EAN_13 -> BarcodeFormat.EAN_13
        BarcodeType.QR_CODE -> BarcodeFormat.QR_CODE
        BarcodeType.CODE_128 -> BarcodeFormat.CODE_128
        BarcodeType.ITF -> BarcodeFormat.ITF
    }
}
