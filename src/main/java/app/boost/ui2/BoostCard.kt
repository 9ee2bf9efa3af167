/*
 * Renders the detail card for one boost offer in Compose: a fixed heading strap sits above a
 * scrolling body with the image, an optional boosted pill, descriptive texts, limit and end-date
 * rows, the action buttons and a terms toggle. showBoostCard is the entry point. It reads every
 * value from a single EdrBoostSingleUi and reports clicks through the callbacks it is given, so
 * the item itself is not changed here. Its only local state is whether the terms toggle is open,
 * and that state is keyed to the item id.
 */
package app.boost.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.testTag
import app.fonts.AppColors
import app.fonts.AppFonts
import app.fonts.TextStylePresets
import app.boost.ui.ShoppingListButton
import app.boost.ui3.PrimaryButton
import app.boost.ui3.BoostedPill
import app.boost.ui3.BoostText
import app.boost.ui.boostStrap
import coil.compose.rememberAsyncImagePainter
import edr.EdrBoostSingleUi
import nz.co.ixletro.clickcollect.compose.widgets.EdrStrapType
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType
import nz.co.ixletro.clickcollect.main.rewards.model.BoostStatus
import nz.co.ixletro.android.pickup.R

/**
 * Sample item with status NotBoosted and totalLimit 1, so a card built from it shows the boost
 * button and the formatted per-customer limit text rather than the no-limit text.
 */
private val boostItemPreview = EdrBoostSingleUi(
    id = "123456",
    headingText = "Collect 50 points",
    shortDescriptionText = "Whisker Treat Wet Cat Food 85g range",
    detailedDescriptionText = "Example Loyalty and Whisker are giving you 50 Bonus points when you purchase a product from the Whisker Treat Wet Cat Food 85g range. In-store or online. (TBC)",
    rangeItems = 12,
    totalLimit = 1,
    endDate = "27 Feb",
    imageUrl = "",
    termsAndConditions = "",
    ctaLabel = "Boost",
    ctaRedirectUrl = "",
    boostStatus = BoostStatus.NotBoosted,
)

/**
 * Places an optional shopping-list button and one status-dependent action in a row with 8dp gaps.
 * The same ctaLabel is shown for every status, but the status decides which callback a tap
 * reaches, or whether the label can be tapped at all.
 */
@Composable
private fun boostActions(
    boostItem: EdrBoostSingleUi,
    onShoppingListClick: ((EdrBoostSingleUi) -> Unit)?,
    onBoostClick: (EdrBoostSingleUi, BoostComponentType) -> Unit,
    onShopClick: (String) -> Unit
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The button needs both an eligible item and a non-null callback. showBoostCard defaults
        // the callback to null, so callers that omit it never show the button.
        if (boostItem.isEligibleForShoppingList && onShoppingListClick != null) {
            ShoppingListButton(
                selected = boostItem.isAddedToShoppingList,
                testTagId = "boostCardShoppingListButton",
                onClick = { onShoppingListClick(boostItem) }
            )
        }

        when (boostItem.boostStatus) {
            BoostStatus.NotBoosted -> {
                // The enabled and loading states come only from the item. To show a boost in
                // progress, the caller has to pass an updated item, because this code keeps no
                // state of its own for it.
                PrimaryButton(
                    text = boostItem.ctaLabel,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !boostItem.isBoostDisabled,
                    isLoading = boostItem.isBoosting,
                    tag = "boostCardBoostItemButton",
                    onClick = { onBoostClick(boostItem, BoostComponentType.BottomSheet) }
                )
            }

            BoostStatus.Boosted -> {
                // This button looks the same as the NotBoosted one, but a tap sends ctaRedirectUrl
                // to onShopClick instead of starting a boost. It also carries its own test tag, so
                // tests can tell the two apart.
                PrimaryButton(
                    text = boostItem.ctaLabel,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !boostItem.isBoostDisabled,
                    isLoading = boostItem.isBoosting,
                    tag = "boostCardShopButton",
                    onClick = { onShopClick(boostItem.ctaRedirectUrl) }
                )
            }

            // A completed boost shows its label as plain text with no click handler. Any status
            // not matched above renders no action at all, leaving only the shopping-list button if
            // it qualifies.
            BoostStatus.Completed -> {
                BoostText(
                    text = boostItem.ctaLabel,
                    modifier = Modifier.fillMaxWidth(),
                    contentDescription = "boostCardCompletedButton"
                )
            }

            else -> {}
        }
    }
}

/**
 * Shows an info icon followed by the per-customer limit text, 12dp below the previous row.
 */
@Composable
private fun limitPerCustomerLabel(totalLimit: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 12.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_info_outlined),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )

        // A limit of 0 means there is no limit per customer
        val no_limit_per_customer_text = stringResource(id = R.string.no_limit_per_customer_text)
        // Example: totalLimit 0 keeps the no-limit string. For totalLimit 3, takeIf yields null
        // and the elvis falls back to limit_per_customer_text formatted with 3. Negative values
        // also take the formatted branch.
        val limitText = no_limit_per_customer_text.takeIf { totalLimit == 0 }
            ?: stringResource(id = R.string.limit_per_customer_text, totalLimit)

        Text(
            text = limitText,
            modifier = Modifier
                .padding(start = 8.dp)
                .wrapContentSize()
                .testTag("boostCardLimitPerCustomerAmountLabel"),
            style = TextStylePresets.textStylePreset42
        )
    }
}

/**
 * Inserts endDate verbatim into the edr_offer_ends format without parsing it, so "27 Feb" appears
 * exactly as given. Its 6dp top padding places it closer to the limit row above it.
 */
@Composable
private fun endDateLabel(endDate: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 6.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_calendar_outlined),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )

        Text(
            text = stringResource(id = R.string.edr_offer_ends, endDate),
            modifier = Modifier
                .padding(start = 8.dp)
                .wrapContentSize()
                .testTag("boostCardEndDateLabel"),
            style = TextStylePresets.textStylePreset42
        )
    }
}

/**
 * Builds the whole card from boostItem. A fixed strap shows headingText, and a scrolling column
 * below it holds the image, the texts, the limit and end-date rows, then boostActions and the
 * terms toggle, in that order. Taps are forwarded to onBoostClick, onShopClick and the optional
 * onShoppingListClick. Passing an item with a different id resets the terms toggle to unchecked.
 * Passing an updated item with the same id keeps the toggle as it was.
 */
@Composable
internal fun showBoostCard(
    boostItem: EdrBoostSingleUi,
    onBoostClick: (EdrBoostSingleUi, BoostComponentType) -> Unit,
    onShopClick: (String) -> Unit,
    onShoppingListClick: ((EdrBoostSingleUi) -> Unit)? = null
) {
    Column(
        modifier = Modifier.wrapContentSize()
    ) {
        // The state is keyed on boostItem.id, so switching to another boost recomposes with false.
        // Because the state is held here, callers cannot read or set it.
        var isTermsAndConditionsChecked: Boolean by remember(boostItem.id) { mutableStateOf(false) }
        // The strap lies outside the scrolling column, so it stays in place while the body scrolls
        // beneath it.
        boostStrap(
            strapTitle = boostItem.headingText,
            modifier = Modifier.padding(bottom = 16.dp),
            type = EdrStrapType.Large
        )
        // Modifier order matters here: the card background comes before both paddings, so the
        // colour fills the padded area, and verticalScroll wraps everything so the whole body
        // scrolls as one.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .background(AppColors.cardBackground)
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
        ) {
            // The Int overload takes a percentage of the size, so on the 150dp image this gives
            // corners of 7.5dp.
            val imageShape = RoundedCornerShape(5)
            // The background is drawn with imageShape and the content is then clipped to it, so
            // the placeholder colour and the loaded image share the same rounded corners.
            // ContentScale.Inside only shrinks images larger than 150dp and never enlarges smaller
            // ones.
            Image(
                painter = rememberAsyncImagePainter(model = boostItem.imageUrl),
                contentDescription = null,
                modifier = Modifier
                    .size(150.dp)
                    .align(Alignment.CenterHorizontally)
                    .background(AppColors.imageBackground, imageShape)
                    .clip(imageShape),
                contentScale = ContentScale.Inside
            )
            if (boostItem.boostStatus.isBoosted) {
                BoostedPill()
            }
            Text(
                text = boostItem.shortDescriptionText,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .testTag("boostCardHeadingLabel"),
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.freshSans,
                    lineHeight = 24.sp
                )
            )
            // The label is built in code from rangeItems, so a value of 12 renders as "12 items".
            Text(
                text = "${boostItem.rangeItems} items",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 12.dp)
                    .testTag("boostCardItemCountLabel"),
                style = TextStylePresets.textStylePreset42
            )
            limitPerCustomerLabel(boostItem.totalLimit)
            endDateLabel(boostItem.endDate)
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = boostItem.detailedDescriptionText,
                modifier = Modifier
                    .wrapContentSize()
                    .testTag("boostCardDescription"),
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.openSans,
                    textAlign = TextAlign.Start,
                    lineHeight = 24.sp
                )
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The action row sits between two 24dp spacers. The callbacks are passed through
            // unchanged, so which one fires depends on the status handled in boostActions.
            boostActions(
                boostItem = boostItem,
                onShoppingListClick = onShoppingListClick,
                onBoostClick = onBoostClick,
                onShopClick = onShopClick
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The toggle gets the checked value from the remembered state above, and writes back
            // through onToggle, so its open state lasts across recompositions for the same boost
            // id.
            BoostTermsToggle(
                checked = isTermsAndConditionsChecked,
                text = boostItem.termsAndConditions,
                onToggle = { isTermsAndConditionsChecked = it }
            )
        }
    }
}
