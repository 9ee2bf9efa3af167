/*
 * OkHttp interceptor that copies every key/value pair of the shared extra-header map into a
 * builder for the incoming request, then forwards the rebuilt request down the chain.
 */
package nz.co.ixletro.clickcollect.common.image

import app.store.SharedCache
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Appends the extra headers to all image requests from Fresco.
 */
class FrescoWrapperInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The map is read on each request, so later changes to it apply to subsequent requests.
        val extraHeaders: MutableMap<String, String> =
            SharedCache.EXTRA_HEADERS
        val request = chain.request()
        val requestBuilder = request.newBuilder().apply {
            for ((key, value) in extraHeaders) {
                a(key, value)
            }
        }
        return chain.proceed(requestBuilder.build())
    }
}
