package app.specials

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.basket.AddToBasketState
import app.bottomsheet.AlertDialog
import app.bottomsheet.AppModalBottomSheetLayout
import app.bottomsheet.rememberAppModalBottomSheetState
import mapping.MappingTables
import app.specials.epoxy.ArticleInteractionListener
import app.specials2.SpecialsSectionState
import app.specials2.SpecialsUiState
import app.boost.ui2.BoostCard
import app.ui.markAsTestable
import edr.EdrBoostSingleUi
import nz.co.ixletro.clickcollect.common.data.model.Article
import nz.co.ixletro.clickcollect.common.data.model.Price
import nz.co.ixletro.clickcollect.common.data.model.Specials
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType
import nz.co.ixletro.clickcollect.main.rewards.model.BoostStatus
import nz.co.ixletro.clickcollect.main.rewards.model.BoostType
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel
import nz.co.ixletro.android.pickup.R

/**
 * The specials list with the sign-in prompt or boosts, the weekly mailer, the specials sections and
 * the footer links, inside a bottom sheet layout that shows the selected boost.
 */
@Composable
fun BoostsScreen(
    uiState: SpecialsUiState,
    modifier: Modifier = Modifier,
    onSignInClick: () -> Unit,
    onSelectMyLocalStoreClick: () -> Unit,
    onBoostCardClick: (EdrBoostSingleUi) -> Unit,
    onBoostClick: (EdrBoostSingleUi, BoostComponentType) -> Unit,
    onShopClick: (String) -> Unit,
    onViewAllBoostClick: (isActivated: Boolean) -> Unit,
    articleInteractionListener: ArticleInteractionListener,
    onWeeklyMailerClick: () -> Unit,
    onViewAllSpecialsClick: () -> Unit,
    onViewAllEverydayRewardsBoostsClick: (url: String) -> Unit,
    onBottomSheetDismissed: () -> Unit,
    onTapToRetryClick: () -> Unit,
    onAlertDialogDismissed: () -> Unit,
    onBoostCardSelected: (EdrBoostSingleUi) -> Unit = {},
) {
    // The sheet's visibility comes from uiState.bottomSheetState, and user dismissal is reported
    // through onBottomSheetDismissed.
    val modalSheetState = rememberAppModalBottomSheetState(uiState.bottomSheetState, onBottomSheetDismissed)

    AppModalBottomSheetLayout(
        modifier = Modifier.markAsTestable(),
        sheetState = modalSheetState,
        sheetContent = {
            uiState.activeEdrBoostSingleUi?.let {
                // When activeEdrBoostSingleUi is null, the sheet has no content.
                BoostCard(
                    edrBoostSingleUi = it,
                    onBoostClick = onBoostClick,
                    onShopClick = onShopClick,
                    onBoostCardSelected = onBoostCardSelected,
                )
            }
        },
    ) {
        // The dialog is composed on every pass while the flag is true. It stays on screen until
        // the state clears the flag after onAlertDialogDismissed.
        if (uiState.showBoostItemErrorDialog) {
            AlertDialog(
                title = stringResource(R.string.alert_dialog_error_title),
                message = stringResource(R.string.rewards_alert_dialog_error_message_boost_item),
                onCancel = onAlertDialogDismissed,
            )
        }

        // The caller's modifier applies to the list, not to the sheet layout.
        LazyColumn(
            modifier = modifier.fillMaxWidth(),
        ) {
            // The title is always the first item, whatever the sign-in or loading state.
            item(content = TitleItemLambda)
            // The prompt takes priority. Without a signed-in user and store, neither the loader
            // nor the boosts are shown, even while boosts are loading.
            if (!uiState.isSignedInWithStore) {
                item {
                    SignInPrompt(
                        isLoggedIn = uiState.isLoggedIn,
                        isStoreSelected = uiState.isStoreSelected,
                        onSignInClick = onSignInClick,
                        onSelectMyLocalStoreClick = onSelectMyLocalStoreClick,
                    )
                    // The spacer sits in the same item as the prompt, so the gap goes away along
                    // with it.
                    Spacer(modifier = Modifier.height(24.dp))
                }
            } else if (uiState.isBoostsLoading) {
                item(content = LoaderItemLambda)
            } else {
                // The local val lets the null check smart-cast. If boostsState is null or not
                // visible, this slot adds no item.
                val boostsState = uiState.boostsState
                if (boostsState != null && boostsState.isVisible) {
                    item {
                        BoostsSection(
                            boostsState,
                            onBoostCardClick,
                            onBoostClick,
                            onShopClick,
                            onViewAllBoostClick,
                            onBoostCardSelected,
                        )
                    }
                }
            }
            // The weekly mailer button is always present, between the boosts area and the
            // specials.
            item { ActionButtonItem(onWeeklyMailerClick) }

            // Every state except Idle starts with a spacer item. With Idle, the footer follows the
            // mailer button directly.
            when (val specialsState = uiState.specialsState) {
                is SpecialsSectionState.Error -> {
                    item(content = SpacerItemLambda)
                    item { SpecialsErrorItem(specialsState.isNetworkError, onTapToRetryClick) }
                }
                SpecialsSectionState.Loading -> {
                    item(content = SpacerItemLambda)
                    item(content = SpecialsLoaderItemLambda)
                }
                SpecialsSectionState.Empty -> {
                    item(content = SpacerItemLambda)
                    item { SpecialsEmptyItem(onViewAllSpecialsClick) }
                }
                SpecialsSectionState.Loaded -> {
                    item(content = SpacerItemLambda)
                    // If specials, totalSavings or categories is null, that part simply adds no
                    // items.
                    val specialsContent = uiState.specialsContent
                    // The savings banner is only shown for a positive total
                    specialsContent.specials?.totalSavings?.takeIf { it > 0.0 }?.let { savings ->
                        item { renderSavingsBanner(savings) }
                    }
                    // Each category adds two items, a header and then its carousel, in the list's
                    // order.
                    specialsContent.categories?.forEach { category ->
                        item { SpecialsSectionHeader(category) }
                        item { SpecialsCarouselSection(category, specialsContent, articleInteractionListener) }
                    }
                }
                SpecialsSectionState.Idle -> Unit
            }

            // The footer links are always the last item.
            item { ActionLinkItem(onViewAllSpecialsClick, onViewAllEverydayRewardsBoostsClick) }
        }
    }
}

const val LAYOUT_INDEX_ZERO = 0

/**
 * The samples cover the NotBoosted, Boosted and Completed statuses and the Product and Other
 * types.
 */
private val sampleBoosts =
    arrayOf(
        EdrBoostSingleUi(
            id = "1234",
            description = "Collect 50 points",
            buttonText = "Meadow Fresh Kalo Greek Yoghurt Black Doris Plum",
            name = "Meadow Fresh Kalo Greek Yoghurt Black Doris Plum",
            points = 3,
            totalPoints = 5,
            expiryDate = "2024-07-18T00:00:00Z",
            imageUrl = "https://assets.shop.example/images/2010/280284.jpg?impolicy=cdn&w=900&h=900",
            redemptionOfferUrl = "",
            isAud = false,
            boostLabel = "Boost",
            deeplink = "",
            boostStatus = BoostStatus.NotBoosted,
            type = BoostType.Product,
        ),
        EdrBoostSingleUi(
            id = "2345",
            description = "Collect 1000 calories",
            buttonText = "Mayver's Dark Peanut Butter Crunchy 375g",
            name = "Mayver's Dark Peanut Butter Crunchy 375g",
            points = 3,
            totalPoints = 5,
            expiryDate = "25 Dec 2023",
            imageUrl = "https://cdn0.media.example/content/productimages/large/575838.jpg",
            redemptionOfferUrl = "",
            isAud = false,
            boostLabel = "Shop",
            deeplink = "",
            boostStatus = BoostStatus.Boosted,
            type = BoostType.Other,
        ),
        EdrBoostSingleUi(
            id = "3456",
            description = "Collect 50 points",
            buttonText = "Dairyworks Cheese Slices Cheddar",
            name = "Dairyworks Cheese Slices Cheddar",
            points = 3,
            totalPoints = 5,
            expiryDate = "25 Dec 2023",
            imageUrl = "https://assets.shop.example/images/2010/681781.jpg?impolicy=cdn&w=900&h=900",
            redemptionOfferUrl = "",
            isAud = false,
            boostLabel = "Completed",
            deeplink = "",
            boostStatus = BoostStatus.Completed,
            type = BoostType.Product,
        ),
    )

private val sampleBoostList = sampleBoosts.toList()

private val sampleSpecials = Specials.createValidSpecials()

private val samplePrice = Price(4.99, 1.0, 5.99)

private val sampleArticle =
    Article(
        "",
        "",
        "description",
        "",
        "",
        "",
        samplePrice,
        listOf(),
    )

private val sampleStamps = listOf(ProductStampPresentationModel(sampleArticle))

private val sampleCategories =
    listOf(
        Pair("Category1", sampleStamps),
    )

private val sampleAddToBasketState = AddToBasketState.Idle

private val sampleMappingTables = MappingTables(0)
