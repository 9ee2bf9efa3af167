/*
 * Builds the specials screen as a single lazy list wrapped in a modal bottom sheet, driven
 * entirely by one SpecialsUiState and a set of callbacks that report user actions back to the
 * caller. The list runs top to bottom: title, then a sign-in prompt, a loader or the boosts
 * carousel, then the weekly mailer button, then content chosen by the specials ViewState, and the
 * rewards footer last. The sheet shows the active boost, and an error dialog appears over the list
 * while the state flags it. The private sample values below build boosts, an article, stamps and
 * categories from fixed data.
 */
package app.specials

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.ModalBottomSheet
import app.bottomsheet.alertDialog
import app.bottomsheet.rememberSheetState
import app.data2.OperationResult
import mapping.MappingTables
import app.specials.epoxy.ArticleInteractionListener
import app.specials2.ViewState
import app.specials.SpecialsComposables.LoaderItemLambda
import app.specials.SpecialsComposables.SpacerItemLambda
import app.specials.SpecialsComposables.TitleItemLambda
import app.specials2.SpecialsUiState
import app.boost.ui2.showBoostCard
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
    // Sheet visibility follows uiState.bottomSheetState; when the sheet hides,
    // onBottomSheetDismissed runs so the state owner can clear the selection.
    val modalSheetState = rememberSheetState(uiState.bottomSheetState, onHidden = onBottomSheetDismissed)

    // The sheet wraps the whole list, so the list stays behind it; its test marker is separate
    // from the caller's modifier.
    ModalBottomSheet(
        modifier = Modifier.markAsTestable(),
        sheetState = modalSheetState,
        sheetContent = {
            uiState.activeEdrBoostSingleUi?.let {
                // onBoostCardSelected is passed as the shopping-list callback, so shopping-list
                // taps inside the sheet reach the caller under that name.
                showBoostCard(
                    boostItem = it,
                    onBoostClick = onBoostClick,
                    onShopClick = onShopClick,
                    onShoppingListClick = onBoostCardSelected,
                )
            }
        },
    ) {
        // The dialog is composed whenever the flag is true, so it stays up until the state owner
        // clears the flag after onAlertDialogDismissed.
        if (uiState.showBoostItemErrorDialog) {
            alertDialog(
                title = stringResource(R.string.alert_dialog_error_title),
                message = stringResource(R.string.rewards_alert_dialog_error_message_boost_item),
                onDismiss = onAlertDialogDismissed,
            )
        }

        // Only the list receives the caller's modifier; the sheet uses its own.
        LazyColumn(
            modifier = modifier.fillMaxWidth(),
        ) {
            // The title is always the first row, whatever the login, boost or specials state.
            item(content = TitleItemLambda)
            // The prompt appears unless the user is both logged in and has a store. Logged in
            // without a store shows the store choice; logged out with a store passes
            // hideSelectStore as true.
            if (!(uiState.isLoggedIn && uiState.isStoreSelected)) {
                item {
                    SignInPrompt(
                        isLoading = uiState.isSignInRegisterLoading,
                        hideSelectStore = uiState.isStoreSelected,
                        onSignInSignUpClick = onSignInClick,
                        onSelectMyLocalStoreClick = onSelectMyLocalStoreClick,
                    )
                    // The gap sits inside the prompt's own item, so it is added and removed
                    // together with the prompt.
                    Spacer(modifier = Modifier.height(24.dp))
                }
            } else if (uiState.isBoostsCarouselLoading) {
                // The boosts loader is reached only when the user is logged in, a store is
                // selected and the carousel is loading.
                item(content = LoaderItemLambda)
            } else {
                val boostsState = uiState.edrBoostsCarouselUi
                // A null carousel state or one without boosts adds no row here, so the mailer
                // button moves up directly under the title.
                if (boostsState != null && boostsState.hasBoosts) {
                    item {
                        // Render is a member of the item, so with() makes the item its receiver
                        // for the call.
                        with(BoostComponentListItem(
                            boostsState,
                            onBoostCardClick,
                            onBoostClick,
                            onShopClick,
                            onViewAllBoostClick,
                            onBoostCardSelected,
                        )) { Render() }
                    }
                }
            }
            // The mailer button is added on every path, after the sign-in or boosts block.
            item { with(ActionButtonItem(onWeeklyMailerClick)) { Render() } }

            // Every state except Empty (no sign-in or store yet) starts with a spacer item. With
            // Empty, the footer follows the mailer button directly.
            when (val specialsState = uiState.specialsDataState) {
                is ViewState.Error -> {
                    item(content = SpacerItemLambda)
                    // isRetrying goes to the error row, which can then show retry progress while
                    // the error state remains.
                    item { ErrorState(specialsState.isRetrying, onTapToRetryClick = onTapToRetryClick) }
                }
                // Both loading and retrying show the same loader row.
                ViewState.Loading, ViewState.Retry -> {
                    item(content = SpacerItemLambda)
                    item(content = LoaderItemLambda)
                }
                ViewState.NoResults -> {
                    item(content = SpacerItemLambda)
                    item { SpecialsEmptyContent(onViewAllSpecialsClick) }
                }
                // Offline is the state the view model sets once the specials have loaded.
                ViewState.Offline -> {
                    item(content = SpacerItemLambda)
                    // specialsData is only read in this branch. A total of 0.0 or null, or missing
                    // specials, skips the banner, while 12.5 shows it.
                    val specialsContent = uiState.specialsData
                    // The savings banner is only shown for a positive total
                    specialsContent.specials?.totalSavings?.takeIf { it > 0.0 }?.let { savings ->
                        item { renderSavingsBanner(savings) }
                    }
                    // Each category adds a header row and a carousel row, so three categories give
                    // six rows; a null list adds none.
                    specialsContent.specialAllCarousels?.forEach { category ->
                        item { with(SpecialsSectionHeader(category)) { Render() } }
                        item { with(SpecialsCarouselSection(category, specialsContent, articleInteractionListener)) { Render() } }
                    }
                }
                // Nothing is added for Empty, not even the spacer.
                ViewState.Empty -> Unit
            }

            // The footer is always the last row and uses 16dp horizontal padding of its own.
            item { EverydayRewardsSection(Modifier.padding(horizontal = 16.dp), onViewAllSpecialsClick, onViewAllEverydayRewardsBoostsClick) }
        }
    }
}

const val LAYOUT_INDEX_ZERO = 0

/**
 * The three sample boosts cover the NotBoosted, Boosted and Completed statuses and both the
 * Product and Other boost types.
 */
private val sampleBoosts =
    arrayOf(
        EdrBoostSingleUi(
            id = "1234",
            shortDescriptionText = "Collect 50 points",
            ctaLabel = "Meadow Fresh Kalo Greek Yoghurt Black Doris Plum",
            headingText = "Meadow Fresh Kalo Greek Yoghurt Black Doris Plum",
            rangeItems = 3,
            totalLimit = 5,
            endDate = "2024-07-18T00:00:00Z",
            imageUrl = "https://assets.shop.example/images/2010/280284.jpg?impolicy=cdn&w=900&h=900",
            ctaRedirectUrl = "",
            detailedDescriptionText = "",
            termsAndConditions = "",
            boostStatus = BoostStatus.NotBoosted,
            boostType = BoostType.Product,
        ),
        EdrBoostSingleUi(
            id = "2345",
            shortDescriptionText = "Collect 1000 calories",
            ctaLabel = "Mayver's Dark Peanut Butter Crunchy 375g",
            headingText = "Mayver's Dark Peanut Butter Crunchy 375g",
            rangeItems = 3,
            totalLimit = 5,
            endDate = "25 Dec 2023",
            imageUrl = "https://cdn0.media.example/content/productimages/large/575838.jpg",
            ctaRedirectUrl = "",
            detailedDescriptionText = "",
            termsAndConditions = "",
            boostStatus = BoostStatus.Boosted,
            boostType = BoostType.Other,
        ),
        EdrBoostSingleUi(
            id = "3456",
            shortDescriptionText = "Collect 50 points",
            ctaLabel = "Dairyworks Cheese Slices Cheddar",
            headingText = "Dairyworks Cheese Slices Cheddar",
            rangeItems = 3,
            totalLimit = 5,
            endDate = "25 Dec 2023",
            imageUrl = "https://assets.shop.example/images/2010/681781.jpg?impolicy=cdn&w=900&h=900",
            ctaRedirectUrl = "",
            detailedDescriptionText = "",
            termsAndConditions = "",
            boostStatus = BoostStatus.Completed,
            boostType = BoostType.Product,
        ),
    )

/**
 * A list form of the same three boosts, for callers that take a List.
 */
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

/**
 * A single stamp built from sampleArticle, which only has a description and a price.
 */
private val sampleStamps = listOf(ProductStampPresentationModel(sampleArticle))

/**
 * One category name paired with the single-stamp list.
 */
private val sampleCategories =
    listOf(
        Pair("Category1", sampleStamps),
    )

private val sampleAddToBasketState = OperationResult.Idle

private val sampleMappingTables = MappingTables()
