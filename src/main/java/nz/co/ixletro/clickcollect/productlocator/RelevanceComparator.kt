/*
 * Orders ArticleSearch items by their relevance value in ascending order, using compareValues on
 * both.
 */
package nz.co.ixletro.clickcollect.productlocator

import nz.co.ixletro.clickcollect.common.data.model.ArticleSearch
import kotlin.comparisons.compareValues

object RelevanceComparator : Comparator<ArticleSearch> {
    override fun compare(a: ArticleSearch, b: ArticleSearch): Int {
        return compareValues(a.relevance, b.relevance)
    }
}
