/*
 * Sets the request URL to the identifier string followed by the LocalzRequestBuilder's builder
 * value.
 */
package app.request

import com.torberen.sdk.core.api.LocalzRequestBuilder
import okhttp3.Request

object RequestUrlAppender {
    @JvmStatic
    fun appendToRequest(
        builder: LocalzRequestBuilder, identifier: String?, requestBuilder: Request.Builder
    ) {
        requestBuilder.url(identifier + builder.builder)
    }
}
