package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcelable

/**
 * An object used to represent a particular article or product. Different API request/response
 * cycles have different levels of detail on the item. This interface holds the minimum
 * information needed to target an item.
 *
 * @property articleDescription a description of the item.
 * @property articleImageSmallUri the URI of a small image of the article
 * @property articleImageMediumUri the URI of a medium image of the article
 * @property articleImageLargeUri the URI of a large image of the article
 * @property articleNumber the code used to uniquely identify this item.
 * @property unitOfMeasure the UOM provided from the API response.
 */
sealed interface ArticleGist: Parcelable { //@TODO: Find an alternative idea other than sealed, something to lock down access to this interface

    /**
     * Sealed, so only types in this module and package can implement it, and a when over
     * ArticleGist can be exhaustive.
     */
    val articleDescription: String

    val articleImageSmallUri: String

    val articleImageMediumUri: String

    val articleImageLargeUri: String

    /**
     * Filled from "stockCode" in Article and from "articleId" in ArticleBarcode.
     */
    val articleNumber: String

    val unitOfMeasure: UnitOfMeasure
}
