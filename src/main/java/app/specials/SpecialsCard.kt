/*
 * Wraps SpecialsEmptyContent in a flat card with the tile background and corners rounded at 8
 * percent, forwarding that content's click to onViewAllSpecialsClick.
 */
package app.specials

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fonts.AppColors

@Composable
fun SpecialsCard(onViewAllSpecialsClick: () -> Unit, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8),
        backgroundColor = AppColors.tileBackground,
        elevation = 0.dp
    ) {
        SpecialsEmptyContent {
            onViewAllSpecialsClick()
        }
    }
}
