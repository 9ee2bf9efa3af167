/*
 * Wraps an OkHttp Request.Builder to collect query parameters and auth flags before a request is
 * sent through LocalzApi. Parameters build up in a query string. Flags go into an
 * insertion-ordered set that becomes the RequestTag read by HeaderProviderInterceptor. execute
 * leaves URL assembly to RequestUrlAppender and asks executeJsonRequest for a T, while
 * executeBinary appends the query itself and downloads to a File.
 */
package com.torberen.sdk.core.api

import app.request.RequestUrlAppender
import com.torberen.sdk.core.api.LocalzApi.RequestFlag
import com.torberen.sdk.core.api.LocalzApi.RequestTag
import okhttp3.Request
import java.io.File

class LocalzRequestBuilder(val requestBuilder: Request.Builder) {
    val builder = StringBuilder()
    val tags: MutableSet<RequestFlag> = LinkedHashSet()

    /**
     * Values are inserted through string templates without URL encoding. For example, param("a",1)
     * then param("b",2): the empty builder gets "?" then "a=1", then "&b=2", giving "?a=1&b=2".
     */
    private fun <T> appendParam(name: String, value: T?) {
        if (builder.isEmpty()) {
            builder.append('?')
        }
        if (builder.length > 1) {
            builder.append('&')
        }
        builder.append("$name=$value")
    }

    fun authFlags(vararg flags: RequestFlag) {
        tags.addAll(flags)
    }

    fun <T : Any> param(name: String, value: T) = appendParam(name, value)

    fun <T : Any?> optionalParam(name: String, value: T?) {
        if (value == null)
            return
        appendParam(name, value)
    }

    inline fun <reified T> execute(localzApi: LocalzApi, url: String): ApiResult<T> {
        val requestBuilder = requestBuilder
        RequestUrlAppender.appendToRequest(this, url, requestBuilder)
        val request = requestBuilder
            .tag(RequestTag.withFlags(*tags.toTypedArray())).build()
        return localzApi.executeJsonRequest(request, T::class.java)
    }

    fun executeBinary(localzApi: LocalzApi, url: String, extension: String): ApiResult<File> {
        val request = requestBuilder.url(url + builder)
            .tag(RequestTag.withFlags(*tags.toTypedArray())).build()
        return localzApi.executeDownloadRequest(request, extension)

    }

    fun header(name: String, value: String) {
        requestBuilder.header(name, value)
    }

}
