/*
 * Builds the home screen's shop tile as a Compose lambda kept in a companion field, so every
 * access returns the same function object. A row places a text column at the start and an image
 * box that takes the remaining width. The column shows the title and, beneath it, a line with
 * delivery and pick-up icons, each followed by its label. All text and icons use one color read
 * from AppColors during composition.
 */
package app.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.ui.style.TextStyles
import nz.co.ixletro.android.pickup.R

class ShopTileLambda {
    companion object {
        val instance: @Composable () -> Unit = {
            val contentColor = AppColors.tileContent
            Row(
                modifier = Modifier.padding(start = 16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The column has no weight, so the row measures it before the weighted Box; its
                // text decides how much width is left for the image.
                Column(modifier = Modifier.padding(top = 16.dp, end = 8.dp, bottom = 16.dp)) {
                    Text(
                        text = stringResource(R.string.shop_online_tile),
                        color = contentColor,
                        fontSize = 24.sp,
                        lineHeight = 32.sp,
                        style = TextStyles.titleMedium
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // With contentDescription set to null, accessibility services treat the
                        // icon as decorative and read only the label that follows.
                        Icon(
                            painter = painterResource(R.drawable.ic_delivery_truck),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp, 24.dp),
                            tint = contentColor
                        )
                        Text(
                            text = stringResource(R.string.delivery),
                            modifier = Modifier.padding(start = 2.dp),
                            color = contentColor,
                            style = TextStyles.labelMedium
                        )
                        // An 8dp gap separates the delivery label from the pick-up icon.
                        Spacer(modifier = Modifier.width(8.dp))
                        // The offset comes after size, so the icon is drawn 1dp to the left
                        // without changing the 24dp slot it takes in the row.
                        Icon(
                            painter = painterResource(R.drawable.ic_pick_up),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp, 24.dp).offset(x = (-1).dp),
                            tint = contentColor
                        )
                        Text(
                            text = stringResource(R.string.pick_up),
                            modifier = Modifier.padding(start = 2.dp),
                            color = contentColor,
                            style = TextStyles.labelMedium
                        )
                    }
                }
                // weight(1f) gives this box all the width left after the column, and CenterEnd
                // pins the image to the tile's end edge.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // FillHeight scales the image uniformly until it matches the box height, so
                    // its drawn width follows the tile height rather than the box width.
                    Image(
                        painter = painterResource(R.drawable.ic_home_tile_shop),
                        contentDescription = null,
                        alignment = Alignment.CenterStart,
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
        }
    }
}
