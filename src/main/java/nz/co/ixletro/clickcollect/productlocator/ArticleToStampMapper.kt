/*
 * Wraps each ArticleSearch in a ProductStampPresentationModel through its constructor, so the
 * object itself can be passed as a mapping function.
 */
package nz.co.ixletro.clickcollect.productlocator

import nz.co.ixletro.clickcollect.common.data.model.ArticleSearch
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

object ArticleToStampMapper : (ArticleSearch) -> ProductStampPresentationModel {
    override fun invoke(search: ArticleSearch): ProductStampPresentationModel {
        return ProductStampPresentationModel(search)
    }
}
