/*
 * Lists the web shop's possible actions as Event subtypes: the actions without parameters are
 * singletons, and the URL and URI actions carry their target.
 */
package webshop

import android.net.Uri
import events.Event

sealed class WebShopAction : Event {
    object Close : WebShopAction()
    object Dismiss : WebShopAction()
    object Reload : WebShopAction()
    data class GoToUrl(val url: String) : WebShopAction()
    data class OpenInChromeTab(val url: String) : WebShopAction()
    data class ViewAction(val uri: Uri) : WebShopAction()
}
