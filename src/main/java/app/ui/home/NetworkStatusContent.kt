/*
 * Renders a home tile body in one of three states: an offline message when not connected, a retry
 * prompt when connected with showRetry set, and otherwise the points earned toward a voucher. The
 * if-chain fixes precedence, so connected being false wins over showRetry, and showRetry wins over
 * points. The shimmer modifier sits on the outer Box and is toggled by enabled, whichever branch
 * shows. All text comes from string resources and NumberFormatter, and the composable keeps no
 * state of its own.
 */
package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import edr.EdrPointsUi
import app.ui.compose.shimmer
import nz.co.ixletro.android.pickup.R
import app.fonts.AppColors.error as errorColor
import app.fonts.AppFonts.openSans
import app.fonts.AppColors.shimmer as shimmerColor
import app.ui.style.TextStyles.bodySmall as maxPointsStyle
import app.ui.style.TextStyles.headlineSmall as pointsCountStyle
import app.ui.style.TextStyles.titleSmallBold as tileHeadingStyle
import app.util.NumberFormatter

/**
 * The caller's modifier goes only to the outer Box, so callers size the tile. Each inner column
 * starts from a fresh Modifier.
 */
@Composable
fun NetworkStatusContent(
    modifier: Modifier,
    enabled: Boolean,
    connected: Boolean,
    showRetry: Boolean,
    points: EdrPointsUi?
) {
    // Centred content places the offline and retry columns in the middle. The points column fills
    // the width, so centring only moves it vertically.
    Box(
        modifier = modifier.shimmer(shimmerColor, enabled),
        contentAlignment = Alignment.Center,
    ) {
        // This is checked first, so when offline, showRetry and points are both ignored.
        if (!connected) {
            Column(
                modifier = Modifier.padding(
                    horizontal = 12.dp,
                    vertical = 16.dp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    painter = painterResource(R.drawable.ic_no_connection),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = errorColor,
                )
                // This fixed gap sits only between the icon and the heading. Under
                // Arrangement.Top, the two texts below stack with no space between them.
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.no_wifi_connection),
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontFamily = openSans,
                        fontWeight = FontWeight(700),
                        fontSize = 16.sp,
                        lineHeight = 24.sp
                    )
                )
                Text(
                    text = stringResource(R.string.please_reconnect),
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontFamily = openSans,
                        fontWeight = FontWeight(400),
                        fontSize = 12.sp,
                        lineHeight = 20.sp
                    )
                )
            }
        } else if (showRetry) {
            // Unlike the offline column, spacedBy(4.dp) puts the gap between every pair of
            // children, here the icon and the single text.
            Column(
                modifier = Modifier.padding(
                    horizontal = 12.dp,
                    vertical = 16.dp
                ),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    painter = painterResource(R.drawable.ic_exclamation),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = errorColor,
                )
                // No textAlign is set, so a message that wraps is start-aligned inside the centred
                // column.
                Text(
                    text = stringResource(R.string.rewards_error_message_retry_cta),
                    style = TextStyle(
                        fontFamily = openSans,
                        fontWeight = FontWeight(400),
                        fontSize = 12.sp,
                        lineHeight = 20.sp
                    )
                )
            }
        } else {
            // A null points value in the connected, no-retry state draws nothing inside the Box,
            // leaving just the Box with its shimmer modifier.
            if (points != null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // This top padding adds to the column's 6dp vertical padding, so the heading
                    // sits 12dp below the column's top edge.
                    Text(
                        text = stringResource(R.string.boosts_and_points),
                        modifier = Modifier.padding(top = 6.dp),
                        style = tileHeadingStyle
                    )
                    // Both children use alignBy(FirstBaseline), which takes precedence over
                    // verticalAlignment for them. The large count and the smaller max label
                    // therefore share a first text baseline despite their different font sizes.
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        Text(
                            text = NumberFormatter.formatCount(points.pointsEarnedForVoucher),
                            style = pointsCountStyle,
                            modifier = Modifier.alignBy(FirstBaseline),
                        )
                        // The formatted pointsPerVoucher is the format argument of
                        // edr_tile_max_points. For example, 250 earned of 500 shows the count 250
                        // next to the resource text built around 500.
                        Text(
                            text = stringResource(
                                R.string.edr_tile_max_points,
                                NumberFormatter.formatCount(points.pointsPerVoucher)
                            ),
                            style = maxPointsStyle,
                            modifier = Modifier.alignBy(FirstBaseline),
                        )
                    }
                }
            }
        }
    }
}
