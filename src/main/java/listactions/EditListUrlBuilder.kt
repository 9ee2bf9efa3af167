/*
 * Builds the web shop URL that opens the shopping list as a search list, adding the item names and
 * fixed tracking parameters to the configured base URL.
 */
package listactions

import nz.co.ixletro.clickcollect.common.data.model.ListItem
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.shop.state.WebShopUrls

class EditListUrlBuilder(private val webShopUrlRepository: WebShopUrls) {

    fun buildSearchListUrl(listItems: ArrayList<ListItem>): String {
        // A bar also follows the last name: Milk and Bread give "Milk|Bread|", and an empty list
        // gives just "|".
        val itemNames: String = listItems.joinToString(separator = "|", postfix = "|", transform = ItemNameSelector)

        val baseUrl = webShopUrlRepository.baseUrl

        // toHttpUrl throws IllegalArgumentException if baseUrl is not a valid http or https URL.
        return baseUrl.toHttpUrl()
            .newBuilder()
            .addPathSegments("shop/editsearchlist")
            .addQueryParameter("quickList", itemNames)
            .addQueryParameter("utm_source", "mycd")
            .addQueryParameter("utm_medium", "embedded")
            .addQueryParameter("utm_content", "List to online")
            .addQueryParameter("utm_campaign", "Always on - In App")
            .toString()
    }
}
