/*
 * Shows in one slot either the unit's display text or a small 20dp progress spinner, depending on
 * showLabel. The caller decides when loading is under way.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nz.co.ixletro.clickcollect.common.data.model.UnitOfMeasure
import theme.ProgressIndicatorColor
import theme.UnitLabelColor
import theme.unitLabelTextStyle

@Composable
fun UnitOfMeasureLabel(showLabel: Boolean, unitOfMeasure: UnitOfMeasure) {
    if (showLabel) {
        Text(
            text = unitOfMeasure.displayValue,
            style = unitLabelTextStyle().copy(color = UnitLabelColor, lineHeight = 12.sp),
        )
    } else {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = ProgressIndicatorColor,
            strokeWidth = 2.dp
        )
    }
}
