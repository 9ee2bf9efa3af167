/*
 * Renders one selectable receipt preference as a clickable row with a checkmark column and a text
 * column. The text column holds a title, a description and an optional preview image. The caller
 * owns the selection state. The row only reads selected to pick its background, checkmark drawable
 * and title colour, and it reports taps through onClick. Accessibility services see the row as a
 * radio button.
 */
package receipt.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.TextStylePresets
import app.pools.SharedPools
import nz.co.ixletro.android.pickup.R

@Composable
fun ReceiptPreferenceItem(
  title: String,
  description: String,
  modifier: Modifier = Modifier,
  selected: Boolean,
  previewImage: Painter? = null,
  onClick: () -> Unit = {}
) {

  // Color.Unspecified leaves an unselected row without a fill of its own.
  val bgColor = if (selected) AppColors.selectedBackground else Color.Unspecified
  // clickable comes first in the chain, so the touch area and ripple cover the full row, including
  // the border and the 15dp padding.
  Row(modifier
    .clickable(
      role = Role.RadioButton,
      onClick = onClick
    )
    .background(
      bgColor,
      RectangleShape
    )
    .border(
      width = 1.dp,
      color = AppColors.itemBorder,
      shape = SharedPools.pool
    )
    .padding(15.dp)
    , verticalAlignment = Alignment.Top
    , horizontalArrangement = Arrangement.spacedBy(8.dp)
  ) {

    Column () {
      // The checkmark drawables carry their own colours, so no tint is applied.
      Icon(
        painter =
        painterResource(
          if (selected) {
            R.drawable.ic_receipt_preference_checkmark_selected
          } else {
            R.drawable.ic_receipt_preference_checkmark_unselected
          }
        ),
        contentDescription = "",
        tint = Color.Unspecified
      )
    }
    Column() {
      // A Color.Unspecified colour falls back to the colour in textStylePreset54, so only a
      // selected title gets AppColors.selectedText.
      Text(title,
        color = if (selected) AppColors.selectedText else Color.Unspecified,
        style = TextStylePresets.textStylePreset54
      )
      Text(description,
        style = TextStylePresets.textStylePreset52
      )

      // With no preview, neither the 12dp spacer nor the image is added, so the column ends at the
      // description.
      if (previewImage != null) {
        Spacer(Modifier.height(12.dp))
        Image(painter = previewImage,
          contentDescription = null)
      }
    }
  }
}
