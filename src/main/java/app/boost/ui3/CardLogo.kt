package app.boost.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fonts.TextStylePresets
import edr.EdrCardUi
import nz.co.ixletro.android.pickup.R

/**
 * The member's rewards card, its image above its number, so it can still be shown at the till
 * from screens that offer nothing else. Nothing is drawn without a card; an inactive card is
 * drawn faded.
 */
@Composable
fun CardLogo(
    modifier: Modifier = Modifier,
    edrCard: EdrCardUi?,
    isActive: Boolean = true
) {
    if (edrCard == null) return
    Column(
        modifier = modifier
            .fillMaxWidth()
            .alpha(if (isActive) 1f else 0.4f),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.image_one_card),
            contentDescription = stringResource(id = R.string.edr_card_content_description),
            contentScale = ContentScale.Fit
        )
        Text(
            text = edrCard.cardNumber,
            style = TextStylePresets.textStylePreset31
        )
    }
}
