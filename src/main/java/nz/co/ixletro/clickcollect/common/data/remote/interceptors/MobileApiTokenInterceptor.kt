/*
 * Rebuilds each request with headers chosen by the JwtPolicy annotation on the Retrofit method
 * that made it. Required needs a token or throws MissingAuthTokensException, and adds sensor data
 * for configured paths; Optional adds a token only when one is available; NotRequired adds only
 * the shared headers. Token lookups block the OkHttp thread through runBlocking. A retry happens
 * only when a second getAccessToken call succeeds.
 */
package nz.co.ixletro.clickcollect.common.data.remote.interceptors

import android.os.Build
import app.remoteconfig.RefurbishedStoresProvider
import http.HttpHeaderConfig
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import logging.Logger
import monitor.SensorDataProvider
import nz.co.ixletro.clickcollect.common.auth.exceptions.MissingAuthTokensException
import app.oauth.TokenProvider
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import sensor.SensorSingletonLock

/**
 * Adds the OAuth bearer token and the extra headers to requests according to the
 * [JwtPolicy] of the called method, and retries once on 401/403 responses.
 */
class MobileApiTokenInterceptor(private val appConfig: RefurbishedStoresProvider, private val oAuthTokenProvider: TokenProvider) : Interceptor {
    /**
     * Read from remote config on the first request, then fixed for this interceptor's lifetime.
     */
    private val sensorEnabled by lazy { appConfig.akamaiProvider.getAkamaiConfig().enabled }
    /**
     * Matched against the encoded path only, so entries must equal the path exactly, with no host
     * or query.
     */
    private val protectedUrls by lazy { appConfig.akamaiProvider.getAkamaiConfig().protectedUrls }

    init {
        // The header map is process-wide, so each new instance overwrites the same User-Agent
        // entry, and every policy branch sends it.
        HttpHeaderConfig.headers["User-Agent"] = "myGroceryApp/2.65.0 (Android ${Build.VERSION.RELEASE}; Build/341)"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val methodInfo = request.tag(Invocation::class.java)
        // Requests built outside Retrofit carry no Invocation tag, so they fall back to Required
        // and must have a token.
        val policy = methodInfo?.method()?.getAnnotation(JwtPolicy::class.java)?.policy ?: JwtPolicy.Policy.Required

        val url = request.url

        val response = when(policy) {

            JwtPolicy.Policy.Required -> {
                val newRequestBuilder = request.newBuilder()
                // Any result other than Success, including a failed lookup, aborts the request
                // before it is sent.
                val value = runBlocking(EmptyCoroutineContext) { (oAuthTokenProvider.getAccessToken() as? TokenProvider.TokenResult.Success)?.value } ?: throw MissingAuthTokensException()
                newRequestBuilder.addHeader("Authorization", "Bearer $value")
                if(sensorEnabled && protectedUrls.contains(url.encodedPath)){
                    val value1 =
                        synchronized(SensorSingletonLock::class.java) {
                            synchronized(SensorDataProvider::class.java) {
                                SensorDataProvider.session.getSensorData()
                            }
                        }
                    newRequestBuilder.addHeader("X-acf-sensor-data", value1)
                }
                // addHeader appends, so a key that is already on the request is sent twice.
                for ((key, value1) in HttpHeaderConfig.headers) {
                    newRequestBuilder.addHeader(key, value1)
                }

                chain.proceed(newRequestBuilder.build())
            }

            JwtPolicy.Policy.Optional -> {
                val newRequestBuilder = request.newBuilder()
                val tokens = runBlocking(EmptyCoroutineContext) { (oAuthTokenProvider.getAccessToken() as? TokenProvider.TokenResult.Success)?.value }
                // With no token the request still goes out, just without an Authorization header.
                tokens?.also {
                    newRequestBuilder.addHeader("Authorization", "Bearer $tokens")
                }
                for ((key, value) in HttpHeaderConfig.headers) {
                    newRequestBuilder.addHeader(key, value)
                }
                chain.proceed(newRequestBuilder.build())
            }

            JwtPolicy.Policy.NotRequired -> {
                val newRequestBuilder = request.newBuilder()
                for ((key, value) in HttpHeaderConfig.headers) {
                    newRequestBuilder.addHeader(key, value)
                }
                chain.proceed(newRequestBuilder.build())
            }
        }

        // Logged only after the first attempt has returned, with the full URL and epoch
        // milliseconds.
        val something = String.format("%s : %s trying", System.currentTimeMillis().toString(), url)
        Logger.log(something)

        val code = response.code

        //5xx response is server side, but 401 unauthorized and 403 forbidden are to do with our tokens
        //and types of request
        if ((code == 401) || (code == 403)) {
            // If this lookup fails, the original 401 or 403 response is returned as it is.
            val value = runBlocking(EmptyCoroutineContext) { (oAuthTokenProvider.getAccessToken() as? TokenProvider.TokenResult.Success)?.value }
            value?.also {
                val doItAgainResponse = runCatching {
                    // use closes the first response before the retry. header replaces any earlier
                    // Authorization, so exactly one is sent, and even a NotRequired request gains
                    // a bearer token here.
                    val newRequest = response.use {
                        it.request
                            .newBuilder()
                            .header("Authorization", "Bearer $value")
                            .build()
                    }
                    chain.proceed(newRequest)
                }.getOrThrow()

                if (doItAgainResponse != null) {
                    return doItAgainResponse
                }
            }
        }
        return response

    }

    companion object
}
