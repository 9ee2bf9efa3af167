/*
 * Forwards every argument unchanged and in the same order to homeTileBoostsAndPoints, so
 * rendering, retry and click handling are all decided there.
 */
package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.home.HomeTileComposables.homeTileBoostsAndPoints
import edr.EdrPointsUi

@Composable
fun PointsTileContent(
    points: EdrPointsUi,
    modifier: Modifier,
    showBorder: Boolean,
    showIcon: Boolean,
    enabled: Boolean,
    onRetry: () -> Unit,
    onClick: () -> Unit
) {
    homeTileBoostsAndPoints(points, modifier, showBorder, showIcon, enabled, onRetry, onClick)
}
