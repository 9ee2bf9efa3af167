/*
 * Converts a layout's pixel size to dp and writes it into two caller-owned state holders, used as
 * an onGloballyPositioned callback so readers of those states recompose when the size changes.
 */
package app.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** Stores the measured width and height of the positioned layout in dp. */
class CoordinatesWidthListener(
    private val density: Density,
    private val widthState: MutableState<Dp>,
    private val heightState: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        // Conversion divides pixels by density, so 300 px at density 2.0 gives 150 dp.
        widthState.value = density.run { coordinates.size.width.toDp() }
        heightState.value = density.run { coordinates.size.height.toDp() }
    }
}
