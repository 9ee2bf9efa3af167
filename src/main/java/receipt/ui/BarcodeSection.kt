/*
 * Renders an identifier as a CODE_128 barcode image with the same identifier as centred text
 * beneath it. The image size comes from two sources: the full display width in pixels, less twice
 * a spacing dimension, and a fixed height dimension. Both are passed with the id to encodeBitmap,
 * and the returned bitmap is shown through Compose's Image.
 */
package receipt.ui

import android.graphics.Bitmap
import android.content.res.Resources
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextAlign
import com.google.zxing.BarcodeFormat
import nz.co.ixletro.clickcollect.common.data.model.BarcodeDetails
import app.fonts.TextStylePresets
import app.fonts.AppColors
import app.util.encodeBitmap
import nz.co.ixletro.android.pickup.R

@Composable
fun BarcodeSection(
    modifier: Modifier = Modifier,
    barcodeInfo: BarcodeDetails,
) {
    Column(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        val context = LocalContext.current
        var bitmap: Bitmap
        val barcodeFormat = BarcodeFormat.CODE_128
        // The barcode spans the screen width minus the horizontal spacing on both sides
        val width = Resources.getSystem().displayMetrics.widthPixels
        // The height is read in pixels from an app dimension resource, so it follows the device
        // density rather than the display width.
        val height = context.resources.getDimensionPixelSize(R.dimen.receipt_barcode_image_height)
        val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.spacing_16dp) * 2
        // For example, a 1080 px wide display with spacing_16dp resolving to 42 px gives 1080 - 84
        // = 996 px of barcode width.
        val scaledWidth = width - horizontalPadding
        // Encoding runs in the composable body, so it repeats whenever this section recomposes.
        bitmap = encodeBitmap(barcodeInfo.id, barcodeFormat, scaledWidth, height)
        Image(
            bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentWidth()
                .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
        )
        // The text repeats the encoded id beneath the image, centred across the full width.
        Text(
            text = barcodeInfo.id,
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 8.dp),
            style = TextStylePresets.textStylePreset29,
            color = AppColors.ReceiptTextColor,
            textAlign = TextAlign.Center,
        )
    }
}
