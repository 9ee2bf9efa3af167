package articlemodels

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelGroup

/**
 * One location group of the product locator: its carousel of articles and the ghost article that
 * sizes the row, laid out together in the given group layout.
 */
class ArticleCarouselGroupModel(layoutRes: Int, models: List<EpoxyModel<*>>) : EpoxyModelGroup(layoutRes, models)
