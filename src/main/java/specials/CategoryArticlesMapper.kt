/*
 * Extracts a category's articles so the reducer can flatten all categories.
 */
package specials

import nz.co.ixletro.clickcollect.common.data.model.SpecialsCategory

val CategoryArticlesMapper = { it: SpecialsCategory -> it.articles }
