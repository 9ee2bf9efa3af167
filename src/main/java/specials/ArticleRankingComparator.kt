/*
 * Orders articles by ranking, smallest first, for the hero carousel.
 */
package specials

import nz.co.ixletro.clickcollect.common.data.model.Article

class ArticleRankingComparator : Comparator<Article> {
    override fun compare(o1: Article, o2: Article) = compareValues(o1.ranking, o2.ranking)
}
