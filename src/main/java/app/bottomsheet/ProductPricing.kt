/*
 * Renders a product's price row: a large dollars-and-cents price beside a two-line teaser column.
 * Both parts read from a single PricingModel and keep no state of their own, so the row is rebuilt
 * from the model on each recomposition. The highlight flag sets the price colour, and the
 * member-price flag sets what the teaser lines say.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.PriceCentsTextStyle
import app.fonts.PriceDollarsTextStyle
import app.fonts.SecondaryTeaserTextStyle
import app.fonts.TeaserTextStyle
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

@Composable
fun PricingSection(modifier: Modifier = Modifier, pricingModel: ProductStampPresentationModel.PricingModel) {
    // Highlighted prices use highlightedPrice and others use regularPrice; one colour goes into
    // both the dollars and cents styles so the two parts always match.
    val color = if (pricingModel.isHighlighted) AppColors.highlightedPrice else AppColors.regularPrice
    val isMemberPrice : Boolean = pricingModel.isMemberPrice
    // Items are spaced 8dp apart and centred vertically, so the teaser column sits level with the
    // middle of the larger price text.
    Row(
        modifier = modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 0.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PriceText(
            dollarsText = pricingModel.dollars,
            dollarsStyle = PriceDollarsTextStyle.copy(color = color),
            centsText = pricingModel.cents,
            smallTextStyle = PriceCentsTextStyle.copy(color = color),
            label = pricingModel.displayUnitOfMeasure,
        )
        Column(
            modifier = Modifier.wrapContentHeight().wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            val tp1 = pricingModel.displayWasPrice
            val tp2 = pricingModel.displaySavePrice
            // For a member price, the first line is the non-member string and the second is the
            // was price. Otherwise the was price comes first and the save price second: for
            // example, "Was $5" and "Save $1" show in that order.
            val firstTeaserPricing = if(isMemberPrice) stringResource(R.string.non_member) else tp1
            val secondTeaserPricing = if(isMemberPrice) tp1 else tp2
            Text(
                text = firstTeaserPricing,
                modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                style = TeaserTextStyle
            )
            // In the member case the second line reuses TeaserTextStyle, matching the first line;
            // otherwise it takes the secondary style.
            Text(
                text = secondTeaserPricing,
                modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                style = if(isMemberPrice) TeaserTextStyle else SecondaryTeaserTextStyle
            )
        }
    }
}
