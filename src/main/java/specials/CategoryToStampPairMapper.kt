/*
 * Turns a category into a pair of its name and its articles as stamp models, giving one
 * all-carousels entry.
 */
package specials

import nz.co.ixletro.clickcollect.common.data.model.SpecialsCategory
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

val CategoryToStampPairMapper = { specialsCategory: SpecialsCategory ->
    specialsCategory.run {
        categoryName to articles.map { ProductStampPresentationModel(it) }
    }
}
