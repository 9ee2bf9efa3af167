/*
 * Turns a category-to-articles map into an Epoxy list of article cards, in one of two layouts
 * chosen by the view state's display mode. Vertical mode shows only the first category's articles,
 * each as a single-card group. Any other mode emits, per category, a headline followed by a group
 * holding a carousel and a ghost card. Each card reads shared app state (shopping list names,
 * trolley request states, product quantities), so a change to either argument needs a rebuild to
 * show up. Card clicks all go to the listener passed into the constructor.
 */
package nz.co.ixletro.clickcollect.productlocator

import app.state.AppState
import articlemodels.ArticleCarouselGroupModel
import app.specials.epoxy.ArticleEpoxyModel
import app.specials.epoxy.ArticleInteractionListener
import app.specials.epoxy.FootnoteEpoxyModel
import app.specials.epoxy.HeadlineEpoxyModel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelGroup
import com.airbnb.epoxy.Typed2EpoxyController
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing
import app.data2.OperationResult

/**
 * Rebuilds the whole list from the view state and app state. Nothing is rendered until
 * productsByCategory is non-null.
 */
class ProductLocatorController(private val articleInteractionListener: ArticleInteractionListener) :
    Typed2EpoxyController<ProductLocatorViewState, AppState>() {

    override fun buildModels(state: ProductLocatorViewState, appState: AppState) {

        state.productsByCategory?.let { s ->
            if (state.displayMode == ProductLocatorViewState.DisplayMode.VERTICAL) {
                // Only the first entry is used, so later categories are dropped in this mode; an
                // empty map gives no cards, but the footnote is still added.
                s.entries.firstOrNull()?.value?.map { articleSearch ->
                    val articleId = articleSearch.descriptionHash
                    add(
                        EpoxyModelGroup(
                            R.layout.component_article_single_group,
                            ArticleEpoxyModel().apply {
                                id("article_$articleId")
                                productStampPresentationModel = articleSearch
                                showLocateButton = true
                                clickHandlers = articleInteractionListener
                                // A null selected UID never equals a hash, so no card is marked
                                // when nothing is selected.
                                addedToList = state.selectedProductStampUid == articleId
                                // Checked means the description maps to a non-null value in
                                // shoppingListNameMap; the same rule is used in the carousel
                                // below.
                                isChecked =
                                    appState.mappingTables.shoppingListNameMap[articleSearch.description] != null
                            }
                        )
                    )
                }
            } else {
                // One headline and one carousel group per category, in the map's iteration order.
                s.map { map ->
                    add(HeadlineEpoxyModel().apply {
                        // Map keys are unique, so the "hl-" prefix keeps headline IDs distinct
                        // from the article IDs in the same list.
                        id("hl-${map.key}") // headline stable ID
                        setHeadlineText(map.key)
                        setEpoxyVerticalSpacing(EpoxyVerticalSpacing.NONE)
                    })


                    // For an empty category, maxByOrNull returns null and the group gets an empty
                    // model list; on equal title lengths, the first longest article is picked.
                    val articles = map.value
                    // These maps are read once per category and shared by every card built in it.
                    val trolleyState = appState.trolleyState.addToTrolleyRequestStateMap
                    val productQuantityState = appState.mappingTables.productQuantityMap
                    val shoppingListNameMap = appState.mappingTables.shoppingListNameMap
                    // Carousel of all articles plus a ghost model sized by the longest title
                    val groupModels: MutableList<EpoxyModel<*>> = articles.maxByOrNull { it.description.length }?.let { article ->
                        mutableListOf(
                            CarouselModel_()
                                .id("carousel_${article.descriptionHash}")
                                .numViewsToShowOnScreen(1.1f) // DO NOT REMOVE
                                .paddingRes(R.dimen.spacing_16dp)
                                .hasFixedSize(true)
                                .models(
                                    articles.map { searchResult ->
                                        val operationResult = trolleyState[searchResult.articleNumber]?.addToTrolleyResponseState ?: OperationResult.Idle
                                        // Null when the article number has no entry; the card
                                        // receives it as is.
                                        val quantity = productQuantityState[searchResult.articleNumber]
                                        val isChecked = shoppingListNameMap[searchResult.description] != null

                                        ArticleEpoxyModel().apply {
                                            // Carousel cards take the numeric hash as a Long ID,
                                            // while the other models use string IDs.
                                            id(searchResult.descriptionHash.toLong())
                                            // Same selection rule as the vertical branch, written
                                            // with ?.let so that a null UID gives false.
                                            addedToList = state.selectedProductStampUid?.let { searchResult.descriptionHash == it } ?: false
                                            // If the trolley map has no entry, or its response
                                            // state is null, the card shows Idle.
                                            loadState = operationResult
                                            this.quantity = quantity
                                            productStampPresentationModel = searchResult
                                            showLocateButton = true
                                            this.isChecked = isChecked
                                            clickHandlers = articleInteractionListener
                                            showStamp = true
                                        }
                                    }
                                ),
                            ArticleEpoxyModel().apply {
                                // The ghost reuses the longest-titled article and sets no
                                // loadState, quantity, isChecked or showStamp, so those keep the
                                // model's own values.
                                id("ghost_${article.descriptionHash}")
                                productStampPresentationModel = article
                                showLocateButton = true
                                clickHandlers = articleInteractionListener
                            }
                        )
                    } ?: mutableListOf()

                    // The group holds the carousel first and the ghost second, or nothing when the
                    // category is empty.
                    add(ArticleCarouselGroupModel(R.layout.component_article_carousel_group, groupModels))
                }
            }


            // The footnote always comes last, in both modes, whenever productsByCategory is non-null.
            add(FootnoteEpoxyModel().apply {
                asFootnote()
                withLocationMayVary()
            })
        }
    }
}
