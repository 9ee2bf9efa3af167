/*
 * Envelope that Gson reads from each bridge string; type selects how the nested payload object is
 * decoded, and the constants are the recognised type values.
 */
package nz.co.ixletro.clickcollect.main.webshop.jsbridge

import com.google.gson.JsonObject

/**
 * Describes a webshop message
 */
internal data class WebShopJsBridgeMessage(
    val type: String,
    val payload: JsonObject? = null
) {
    companion object {
        const val TYPE_CART_UPDATED = "cartUpdated"
        const val TYPE_APP_LOAD_FAILURE = "appLoadFailure"
        const val TYPE_MOBILE_APP_COOKIE_MISSING = "mobileAppCookieMissing"
    }
}
