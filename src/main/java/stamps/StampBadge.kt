/*
 * Picks a label and an optional price line for the badge type, then draws them centred over a
 * filled circle. A multibuy with priceDollar "3" and priceCent "50" shows "$3.50", while priceCent
 * "00" or "" gives "$3". The other three types show only their string resource.
 */
package stamps

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.fonts.AppFonts
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel.BadgeType

/**
 * The offer badge of a product stamp, in the stamp circle: a multibuy shows its quantity ("2 for")
 * over its price, with cents of "00" or none dropped; a special, club price or boost shows its name.
 */
@Composable
fun StampBadge(badgeType: BadgeType, modifier: Modifier = Modifier) {
    // The when covers the multibuy subtype and the three object badges, so it yields a label and a
    // price for each badge type. A multibuy's price is always at least "$" plus its dollars, so it
    // is never empty.
    val (label, price) = when (badgeType) {
        is BadgeType.MultiBuy -> badgeType.requiredQuantityMessage to
                "\$" + badgeType.priceDollar + badgeType.priceCent.takeIf { it.isNotEmpty() && it != "00" }?.let { ".$it" }.orEmpty()
        // An empty price is the signal, used below, to leave out the second text line.
        BadgeType.SpecialBadge -> stringResource(R.string.special) to ""
        BadgeType.ClubPriceBadge -> stringResource(R.string.member_price) to ""
        BadgeType.BoostBadge -> stringResource(R.string.boosted_text) to ""
    }
    // The circle is drawn behind the content at the box's own size, so the modifier passed in sets
    // how large the stamp is.
    Box(modifier = modifier.drawBehind { drawCircle(color = AppColors.stampBackground) }, contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = label, style = TextStyle(fontSize = 14.sp, fontFamily = AppFonts.freshSans, fontWeight = FontWeight.Bold))
            // Only a multibuy reaches this branch with text. For the named badges the column holds
            // just the label, which keeps it centred in the circle.
            if (price.isNotEmpty()) {
                Text(text = price, style = TextStyle(fontSize = 23.sp, fontFamily = AppFonts.freshSans, fontWeight = FontWeight.Bold))
            }
        }
    }
}
