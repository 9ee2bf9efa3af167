/*
 * Connects a WebView's JavaScript to the app. The page calls postMessage on this object, which is
 * exposed under APP_EVENT_BUS_JS_NAME. The raw string is logged and pushed into a shared flow, and
 * a collector started in init decodes each string into a typed payload for the message handler.
 * Decoding failures and handler exceptions both go to the optional error handler.
 */
package nz.co.ixletro.clickcollect.main.webshop.jsbridge

import android.webkit.JavascriptInterface

import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting

import com.google.gson.Gson

import coroutines.collectSafely

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

import nz.co.ixletro.clickcollect.common.data.model.BasketTotals
import nz.co.ixletro.clickcollect.main.webshop.manager.WebViewLogger

/**
 * WebShopEventBus receives javascript messages and unmarshalls json.
 */
@Keep
class WebShopEventBus(
    private val webViewLogger: WebViewLogger,
    private val webShopMessageHandler: (WebShopJsBridgeMessagePayload) -> Unit,
    private val webShopMessageErrorHandler: ((Throwable) -> Unit)? = null
) {
    companion object {
        const val APP_EVENT_BUS_JS_NAME = "AppEventBus"
    }

    private val gson = Gson()

    /**
     * Buffers one message beyond what the collector has taken; if that slot is still full when
     * another arrives, tryEmit returns false and postMessage reports the drop.
     */
    private val eventState = MutableSharedFlow<String>(extraBufferCapacity = 1)

    init {
        eventState.mapJsEventMessage().collectSafely({ message ->
            try {
                // getOrThrow rethrows the InvalidWebShopJsMessageException for undecodable input,
                // so it reaches the same catch as exceptions from the handler itself.
                webShopMessageHandler(message.getOrThrow())
            } catch (error: Exception) {
                webShopMessageErrorHandler?.invoke(error)
            }
        }, webShopMessageErrorHandler)
    }

    private fun MutableSharedFlow<String>.mapJsEventMessage(): Flow<Result<WebShopJsBridgeMessagePayload>> =
        map { message ->
            val jsMessage = try {
                toWebShopJsBridgeMessagePayload(message)
            } catch (error: Exception) {
                // Malformed JSON and any other decoding exception are treated like an unknown
                // type, giving a failure that carries the raw text.
                null
            }
            if (jsMessage != null) Result.success(jsMessage)
            else Result.failure(
                InvalidWebShopJsMessageException(
                    null,
                    message
                )
            )
        }

    @VisibleForTesting
    internal fun toWebShopJsBridgeMessagePayload(json: String): WebShopJsBridgeMessagePayload? {
        val message = gson.fromJson(json, WebShopJsBridgeMessage::class.java)
        return when (message.type) {
            // The !! turns a missing payload into an exception, which runCatching turns into null
            // along with parse errors; totals without totalItems also give null.
            WebShopJsBridgeMessage.TYPE_CART_UPDATED -> runCatching {
                WebShopJsBridgeMessagePayload.CartUpdated(
                    gson.fromJson(message.payload, BasketTotals::class.java)!!
                ).takeIf { it.isValid() }
            }.getOrNull()

            WebShopJsBridgeMessage.TYPE_APP_LOAD_FAILURE -> {
                val info = gson.fromJson(
                    message.payload,
                    WebShopJsBridgeMessagePayload.AppLoadFailureInfo::class.java
                )
                if (info.isValid()) info else null
            }

            // This type carries no data, so its payload is never read.
            WebShopJsBridgeMessage.TYPE_MOBILE_APP_COOKIE_MISSING ->
                WebShopJsBridgeMessagePayload.MobileAppCookieMissing

            else -> null
        }
    }

    @JavascriptInterface
    fun postMessage(message: String?) {
        webViewLogger.logMessage("WebShop raw message : $message")

        message?.let {
            if (eventState.tryEmit(it).not()) {
                webShopMessageErrorHandler?.invoke(IllegalStateException("message dropped"))
            }
        }
    }
}
