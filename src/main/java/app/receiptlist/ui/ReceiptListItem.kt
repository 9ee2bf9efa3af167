/*
 * Draws one receipt row as a clickable ConstraintLayout. The store name and date are stacked on
 * the left, and the total and an optional points call-out are right-aligned against a chevron that
 * is centred vertically. Tapping anywhere on the row sends GoToReceiptDetail, carrying the item's
 * card and receipt id, through onEvent.
 */
package app.receiptlist.ui

import android.text.TextUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.fonts.AppColors
import app.fonts.AppFonts
import app.fonts.TextStylePresets
import app.ui.testTag
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ReceiptListItem
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListEvent

@Composable
fun ReceiptListItem(
  modifier: Modifier = Modifier,
  receiptListItem: ReceiptListItem,
  onEvent: (ReceiptListEvent) -> Unit,
) {

  // The whole row is the click target with a bounded ripple, and the interaction source is
  // remembered so it survives recomposition.
  ConstraintLayout(
    modifier = modifier
      .fillMaxWidth()
      .wrapContentHeight()
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = ripple(bounded = true),
        onClick = {
          onEvent(
            ReceiptListEvent.GoToReceiptDetail(
              receiptListItem.card,
              receiptListItem.receiptId
            )
          )
        }
      )
      .testTag("receipt_list_item")
  ) {
    // Five refs are created, but points is only constrained when the call-out below is drawn.
    val (storeName, dateTime, total, points, chevron) = createRefs()
    Text(text = receiptListItem.storeName,
      modifier = Modifier.wrapContentSize().constrainAs(storeName) {
        start.linkTo(parent.start, 16.dp)
        top.linkTo(parent.top, 16.dp)
      },
      style = TextStylePresets.textStylePreset29,
      color = AppColors.primaryTextColor,
      lineHeight = 24.sp)
    Text(text = receiptListItem.receiptDateLabel,
      modifier = Modifier.wrapContentSize().constrainAs(dateTime) {
        start.linkTo(parent.start, 16.dp)
        top.linkTo(storeName.bottom, 4.dp)
        // This bottom link closes the vertical chain and sets the row's height: 16dp, then the
        // store name, a 4dp gap, the date, and 16dp.
        bottom.linkTo(parent.bottom, 16.dp)
      },
      style = TextStyle(
        color = AppColors.primaryTextColor,
        fontSize = 12.sp,
        fontWeight = FontWeight(400),
        fontFamily = AppFonts.openSans,
        lineHeight = 20.sp
      ))
    Text(
      text = receiptListItem.total,
      modifier = Modifier
        .wrapContentSize()
        .constrainAs(total) {
          // The total shares the store name's top edge and sits 12dp before the chevron, so it
          // right-aligns with the points line.
          top.linkTo(storeName.top)
          end.linkTo(chevron.start, 12.dp)
        },
      style = TextStylePresets.textStylePreset20
    )
    // The call-out is shown only for a non-empty, all-digit string above zero. "25" shows, while
    // "", "0", "-5" and "2.5" are hidden because isDigitsOnly rejects the sign and the dot.
    receiptListItem.pointsEarned
      .takeIf { it.isNotEmpty() && TextUtils.isDigitsOnly(it) && it.toInt() > 0 }
      ?.let {
        Text(
          text = stringResource(R.string.receipts_points_earned_call_out, it),
          modifier = Modifier
            .wrapContentSize()
            .constrainAs(points) {
              bottom.linkTo(dateTime.bottom)
              end.linkTo(chevron.start, 12.dp)
            },
          style = TextStylePresets.textStylePreset20.copy(
            color = AppColors.pointsColor,
            fontSize = 12.sp
          )
        )
      }

    // The chevron has a null content description. It is pinned 16dp from the end and centred
    // vertically by linking both its top and bottom to the parent.
    Icon(painter = painterResource(id = R.drawable.ic_chevron_right),
      null,
      modifier = Modifier
        .size(24.dp)
        .constrainAs(chevron) {
          end.linkTo(parent.end, 16.dp)
          top.linkTo(parent.top)
          bottom.linkTo(parent.bottom)
        },
      tint = AppColors.chevronColor
    )
  }
}
