/*
 * Shows a coupon as a tinted card with rounded corners. The description is at the top. When the
 * coupon carries a barcode value, a CODE_128 image and that value as text follow beneath it. The
 * barcode sizing matches the receipt barcode: display width less twice a spacing dimension, and a
 * height dimension, both passed to encodeBitmap. When barCode is null, only the description is
 * drawn.
 */
package receipt.ui

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextAlign
import com.google.zxing.BarcodeFormat
import app.fonts.TextStylePresets
import app.fonts.AppColors
import app.util.encodeBitmap
import nz.co.ixletro.clickcollect.common.data.model.CouponDetails
import nz.co.ixletro.android.pickup.R

@Composable
fun CouponSection(
    modifier: Modifier = Modifier,
    couponDetails: CouponDetails,
) {
    // The background is painted with the rounded shape before the padding is applied, so the tint
    // covers the whole card. The 16/12/16/16 dp padding then insets the content inside it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = colorResource(R.color.alabaster),
                RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp)
    ) {
        // The description always appears first, centred, with 8 dp below it to separate it from
        // any barcode.
        Text(
            text = couponDetails.couponDescription,
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = 8.dp),
            style = TextStylePresets.textStylePreset29,
            color = AppColors.ReceiptTextColor,
            textAlign = TextAlign.Center,
        )

        // The let block runs only for a non-null barCode, so the image and its caption are added
        // or left out together.
        couponDetails.barCode?.let { barCode ->
            val context = LocalContext.current
            var bitmap: Bitmap
            val barcodeFormat = BarcodeFormat.CODE_128
            // The barcode spans the screen width minus the horizontal spacing on both sides
            val width = Resources.getSystem().displayMetrics.widthPixels
            val height = context.resources.getDimensionPixelSize(R.dimen.receipt_barcode_image_height)
            val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.spacing_16dp) * 2
            // For example, a 1080 px display with spacing_16dp at 42 px leaves 996 px for the
            // barcode width.
            val scaledWidth = width - horizontalPadding
            // The bitmap is encoded during composition with the current sizes, so each
            // recomposition of this card encodes it again.
            bitmap = encodeBitmap(barCode, barcodeFormat, scaledWidth, height)
            Image(
                bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentWidth()
                    .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
            )
            // The caption repeats the raw barcode value, centred, 8 dp below the image.
            Text(
                text = barCode,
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
}
