/*
 * Wraps one article in a stamp presentation model for the hero carousel.
 */
package specials

import nz.co.ixletro.clickcollect.common.data.model.Article
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

val ArticleToStampMapper = { it: Article -> ProductStampPresentationModel(it) }
