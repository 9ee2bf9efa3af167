/*
 * Draws a product's promotional stamp. StampBadge chooses how to draw it from the DisplayBadge
 * variant: discount and member-price badges show a fixed drawable, and Other badges go to
 * StampLabel, which builds a circular text stamp from the badge's label, price and cents. Any
 * variant not matched draws nothing.
 */
package app.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.AppFonts
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel.DisplayBadge

/**
 * Whole-dollar prices hide their cents: price "3" with cents "00" passes an empty cents string,
 * while "3" with "50" keeps "50".
 */
@Composable
fun StampLabel(label: String, price: String, cents: String, modifier: Modifier = Modifier) {
    // drawCircle with default arguments is centred and takes half the smaller side as its radius,
    // so this is a 30dp-radius disc drawn under the text in the 60dp box.
    Box(modifier = modifier
        .drawBehind {
            drawCircle(color = AppColors.stampBackground)
        }
        .size(60.dp, 60.dp), contentAlignment = Alignment.Center) {

        // Font sizes are turned from dp to sp through LocalDensity, so the text keeps a fixed
        // pixel size and ignores the user's font-scale setting. The title is moved down 6dp toward
        // the price.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            //title
            Text(
                text = label,
                modifier = Modifier.offset(y = 6.dp),
                style = TextStyle(fontSize = with(LocalDensity.current) { 14.dp.toSp() },
                    fontFamily = AppFonts.freshSans,
                    fontWeight = FontWeight.Bold))

            //price
            PriceText(
                dollars = price,
                dollarsStyle = TextStyle(fontSize = with(LocalDensity.current) { 23.dp.toSp() }, fontFamily = AppFonts.freshSans, fontWeight = FontWeight.Bold),
                cents = if(cents != "00") cents else  "",
                centsStyle = TextStyle(fontSize = with(LocalDensity.current) { 11.dp.toSp() }, fontFamily = AppFonts.freshSans, fontWeight = FontWeight.Bold),
                centsModifier = Modifier.offset(y = -4.dp))
        }
    }
}

@Composable
fun StampBadge(
    displayBadge: DisplayBadge,
    modifier: Modifier = Modifier
) {
    // The else branch returns Unit, so any variant not listed emits no composable and takes no
    // space.
    when (displayBadge) {
        is DisplayBadge.Discount -> {
            // With no else branch, this when must cover every Discount subtype, so a new subtype
            // needs its own drawable here before the code compiles.
            val resourceId = when (displayBadge) {
                is DisplayBadge.Discount.Special -> R.drawable.ic_specials_badge_special
                is DisplayBadge.Discount.BetterThanHalf -> R.drawable.ic_specials_badge_better_than_half_price
                is DisplayBadge.Discount.Half -> R.drawable.ic_specials_badge_half_price
                is DisplayBadge.Discount.Forty -> R.drawable.ic_specials_badge_40percent
                is DisplayBadge.Discount.Thirty -> R.drawable.ic_specials_badge_30percent
                is DisplayBadge.Discount.TwentyFive -> R.drawable.ic_specials_badge_25percent
                is DisplayBadge.Discount.Twenty -> R.drawable.ic_specials_badge_20percent
                is DisplayBadge.Discount.ThirtyThree -> R.drawable.ic_specials_badge_33percent
            }
            // The content description comes from the badge itself, so screen readers announce the
            // specific discount.
            Image(
                painter = painterResource(id = resourceId),
                contentDescription = displayBadge.contentDescription,
                modifier = modifier,
            )
        }

        // A null content description marks this image as decorative, so accessibility services
        // skip it.
        DisplayBadge.MemberPrice -> Image(
            painter = painterResource(id = R.drawable.ic_member_price),
            contentDescription = null,
            modifier = modifier,
        )

        is DisplayBadge.Other -> StampLabel(displayBadge.label, displayBadge.price, displayBadge.cents, modifier)
        else -> Unit
    }
}
