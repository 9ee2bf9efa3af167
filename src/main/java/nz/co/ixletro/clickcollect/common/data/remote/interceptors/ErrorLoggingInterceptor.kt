/*
 * OkHttp interceptor that only observes: it logs thrown exceptions and non-2xx responses by path,
 * then rethrows or returns them untouched. A 404 is logged as a warning, and any other failure as
 * an error under a tag made from its code.
 */
package nz.co.ixletro.clickcollect.common.data.remote.interceptors

import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

class ErrorLoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val path = request.url.encodedPath

        val responseProper: Response

        try {
            responseProper = chain.proceed(request)
        } catch (exception: Exception) {
            Logger.tag("HTTP_ERROR").logError("PATH: $path")
            Logger.tag("HTTP_ERROR").logException(exception)
            // Rethrowing leaves failure handling to the caller, so logging does not hide the
            // error.
            throw exception
        }

        if (!responseProper.isSuccessful) {

            if (responseProper.code == 404) {
                Logger.tag("HTTP_404").logWarning("PATH: $path, CODE: ${responseProper.code}, URL: ${request.url}")
            } else {
                Logger
                    .tag("HTTP_" + responseProper.code)
                    .logError("PATH: $path, CODE: ${responseProper.code}, URL: ${request.url}, MESSAGE: ${responseProper.message}")
            }
        }

        return responseProper
    }

    companion object
}
