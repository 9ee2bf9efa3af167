/*
 * OkHttp interceptor that rebuilds each outgoing request with every header from HttpHeaderConfig,
 * read fresh per request.
 */
package nz.co.ixletro.clickcollect.common.image

import http.HttpHeaderConfig
import okhttp3.Interceptor
import okhttp3.Response

class ExtraHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val headers = HttpHeaderConfig.headers

        // Copies the request with every extra header added
        val request = chain.request().newBuilder().apply {
            // addHeader appends, so a same-named existing header keeps its value too.
            headers.forEach { (key, value) ->
                addHeader(key, value)
            }
        }.build()

        return chain.proceed(request)
    }
}
