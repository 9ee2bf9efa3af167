/*
 * Builds the home screen's points tile and scan card tile and arranges them through
 * HomeTileResponsiveLayout. That layout gets two alternatives: one sizes the tiles for several per
 * row, the other gives each tile the full size. homeTileEdr only passes its flags and callbacks on
 * to the two tile functions. homeTileBoostsAndPoints turns those flags into a content description,
 * a remembered click action and the arguments for NetworkStatusContent. The scan card takes only a
 * modifier and a click callback.
 */
package app.ui.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.fonts.AppColors
import app.util.NumberFormatter.formatCount
import edr.EdrPointsUi
import nz.co.ixletro.android.pickup.R

object HomeTileComposables {

    @Composable
    fun homeTileEdr(
        points: EdrPointsUi?,
        modifier: Modifier = Modifier,
        loading: Boolean = false,
        success: Boolean = false,
        onError: Boolean = true,
        onPointsClick: () -> Unit,
        onCardClick: () -> Unit,
        onTapToRetryClick: () -> Unit,
    ) {
        // Both branches draw the same two tiles with the same callbacks and differ only in
        // modifiers. In the several-per-row branch the points tile takes the remaining weight and
        // the scan card gets the given half width and height. In the one-per-row branch each tile
        // fills the space it is offered.
        HomeTileResponsiveLayout(
            aFewTilesPerRow = { halfWidth, height ->
                homeTileBoostsAndPoints(
                    modifier = Modifier.weight(weight = 1f, fill = true),
                    points = points,
                    loading = loading,
                    success = success,
                    onError = onError,
                    onClick = onTapToRetryClick,
                    onContentClick = onPointsClick,
                )
                homeTileScanEdrCard(
                    modifier = Modifier
                        .width(halfWidth)
                        .height(height),
                    onClick = onCardClick,
                )
            },
            aTilePerRow = {
                homeTileBoostsAndPoints(
                    modifier = Modifier.fillMaxSize(fraction = 1f),
                    points = points,
                    loading = loading,
                    success = success,
                    onError = onError,
                    onClick = onTapToRetryClick,
                    onContentClick = onPointsClick,
                )
                homeTileScanEdrCard(
                    modifier = Modifier.fillMaxSize(fraction = 1f),
                    onClick = onCardClick,
                )
            },
            modifier = modifier,
        )
    }

    /**
     * Tile with the points balance. Its click target is chosen by ConditionalAction from the
     * error flag: retry on error, the points page otherwise.
     */
    @Composable
    fun homeTileBoostsAndPoints(
        points: EdrPointsUi?,
        modifier: Modifier = Modifier,
        loading: Boolean = false,
        success: Boolean = false,
        onError: Boolean = true,
        onClick: () -> Unit = {},
        onContentClick: () -> Unit = {},
    ) {
        // Stays null while points is null, so the tile then has no content description. Otherwise
        // it formats the points earned towards a voucher and the points needed per voucher into
        // the string resource.
        val textContentDescription = points?.let {
            stringResource(
                R.string.edr_tile_content_description,
                formatCount(it.pointsEarnedForVoucher),
                formatCount(it.pointsPerVoucher),
            )
        }
        // Rebuilt only when one of the two callbacks, the loading flag or the error flag changes,
        // so a stable action object survives other recompositions.
        val clickAction = remember(onClick, loading, onContentClick, onError) {
            ConditionalAction(
                onTrue = onClick,
                onFalse = onContentClick,
                condition = onError,
            )
        }

        // Every click on the tile goes through clickAction. Loading disables the content, success
        // is passed on as the connected state, and the error flag also decides whether the retry
        // affordance is shown.
        TaggedContent(
            modifier = modifier,
            testTagId = "homeTileBoostsAndPoints",
            width = LayoutDimens.cardHeight,
            color = AppColors.tileBackground,
            onClick = clickAction,
            contentDescription = textContentDescription,
            content = {
                NetworkStatusContent(
                    modifier = modifier,
                    enabled = !loading,
                    connected = success,
                    showRetry = onError,
                    points = points,
                )
            },
        )
    }

    /**
     * Tile with the scan card. Its content description is a fixed string resource, and its body is
     * the shared ScanCardComposables.scanCardContent.
     */
    @Composable
    fun homeTileScanEdrCard(
        modifier: Modifier,
        onClick: () -> Unit,
    ) {
        TaggedContent(
            modifier = modifier,
            testTagId = "homeTileScanEdrCard",
            width = LayoutDimens.cardHeight,
            color = AppColors.scanTileBackground,
            onClick = onClick,
            contentDescription = stringResource(R.string.edr_home_tile_scan_card_content_description),
            content = ScanCardComposables.scanCardContent,
        )
    }
}
