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
import com.google.firebase.remoteconfig.b_2
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing
import app.data2.OperationResult

/**
 * Rebuilds the whole list from the view state and app state. Nothing is rendered until
 * groupedProducts is non-null.
 */
class ProductLocatorController(private val articleInteractionListener: ArticleInteractionListener) :
    Typed2EpoxyController<ProductLocatorViewState, AppState>() {

    override fun buildModels(state: ProductLocatorViewState, appState: AppState) {

        state.groupedProducts?.let { s ->
            if (state.displayMode == ProductLocatorViewState.DisplayMode.VERTICAL) {
                // Vertical mode lists only the first group's articles and ignores the others. With
                // an empty map, only the footnote is shown.
                s.entries.firstOrNull()?.value?.map { articleSearch ->
                    val articleId = articleSearch.articleId
                    // Model IDs come from articleId, so each article needs a unique ID within this
                    // list.
                    add(
                        EpoxyModelGroup(
                            R.layout.component_article_single_group,
                            ArticleEpoxyModel()
                                .id("article_$articleId")
                                .productStampPresentationModel(articleSearch)
                                .showLocateButton(true)
                                .articleInteractionListener(articleInteractionListener)
                                .addedToList(state.selectedArticleId == articleId)
                                .isChecked(
                                    appState.mappingTables.shoppingListNameMap[articleSearch.title] != null
                                )
                        )
                    )
                }
            } else {
                // Grid mode shows one headline followed by one carousel for each group, in the
                // map's iteration order.
                s.map { map ->
                    add(HeadlineEpoxyModel().apply {
                        id("hl-${map.key}") // headline stable ID
                        headlineText(map.key)
                        epoxyVerticalSpacing(EpoxyVerticalSpacing.NONE)
                    })


                    val articles = map.value
                    val trolleyState = appState.trolleyState.requestStates
                    val productQuantityState = appState.mappingTables.productQuantityMap
                    val shoppingListNameMap = appState.mappingTables.shoppingListNameMap
                    // Carousel of all articles plus a ghost model sized by the longest title
                    val groupModels: MutableList<EpoxyModel<*>> = articles.maxByOrNull { it.title.length }?.let { article ->
                        mutableListOf(
                            CarouselModel_()
                                .id("carousel_${article.articleId}")
                                .numViewsToShowOnScreen(1.1f) // DO NOT REMOVE
                                .paddingRes(R.dimen.spacing_16dp)
                                .hasFixedSize(true)
                                .onBind(b_2())
                                .models(
                                    articles.map { searchResult ->
                                        val operationResult = trolleyState[searchResult.productId]?.addToTrolleyResponseState ?: OperationResult.Idle
                                        // Null when the product has no quantity entry.
                                        val quantity = productQuantityState[searchResult.productId]
                                        val isChecked = shoppingListNameMap[searchResult.title] != null

                                        ArticleEpoxyModel()
                                            .id(searchResult.articleId)
                                            .addedToList(state.selectedArticleId?.let { searchResult.articleId == it } ?: false)
                                            .loadState(operationResult)
                                            .quantity(quantity)
                                            .productStampPresentationModel(searchResult)
                                            .showLocateButton(true)
                                            .isChecked(isChecked)
                                            .articleInteractionListener(articleInteractionListener)
                                            .showStamp(true)
                                    }
                                ),
                            ArticleEpoxyModel()
                                .id("ghost_${article.articleId}")
                                .productStampPresentationModel(article)
                                .showLocateButton(true)
                                .articleInteractionListener(articleInteractionListener)
                        )
                    } ?: mutableListOf()

                    add(ArticleCarouselGroupModel(R.layout.component_article_carousel_group, groupModels))
                }
            }


            // The footnote always comes last, in both modes, whenever groupedProducts is non-null.
            add(FootnoteEpoxyModel().apply {
                asFootnote()
                withLocationMayVary()
            })
        }
    }
}
