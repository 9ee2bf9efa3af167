/*
 * One-shot navigation requests a screen can emit: plain moves such as dismiss or going back, plus
 * moves that carry a URL or an article to show.
 */
package app.specials2

import app.stamp.ProductStampDetails

sealed class NavigationEffect {
    object Dismiss : NavigationEffect()
    object GoBack : NavigationEffect()
    object GoHome : NavigationEffect()
    object OpenSettings : NavigationEffect()
    data class GoToShopWithUrl(val url: String) : NavigationEffect()
    data class GoToExternalUrl(val url: String) : NavigationEffect()
    data class ShowMoreInfo(val article: ProductStampDetails) : NavigationEffect()
}
