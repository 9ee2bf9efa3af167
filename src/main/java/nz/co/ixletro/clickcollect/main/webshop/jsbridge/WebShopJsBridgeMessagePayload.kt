/*
 * Typed results of decoding bridge messages. isValid lets the decoder reject a decoded payload,
 * and only CartUpdated narrows it, by requiring totalItems.
 */
package nz.co.ixletro.clickcollect.main.webshop.jsbridge

import nz.co.ixletro.clickcollect.common.data.model.BasketTotals

/**
 * Describes the webshop events message payloads
 */
sealed class WebShopJsBridgeMessagePayload {
    open fun isValid() = true

    data class CartUpdated(
        val basketTotals: BasketTotals
    ) : WebShopJsBridgeMessagePayload() {
        override fun isValid() = basketTotals.totalItems != null
    }

    data class AppLoadFailureInfo(
        val status: String? = null,
        val errorCode: Int? = null
    ) : WebShopJsBridgeMessagePayload()

    /**
     * Has no fields, because its message's payload is ignored.
     */
    object MobileAppCookieMissing : WebShopJsBridgeMessagePayload()
}
